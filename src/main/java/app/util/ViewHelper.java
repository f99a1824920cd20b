package app.util;

import android.view.View;

public class ViewHelper {
    /**
     * Measures the view at its own size and lays it out there, so its width and height can be
     * read before the next layout pass.
     */
    public static void measureView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(),
                view.getTop() + view.getMeasuredHeight());
    }
}
