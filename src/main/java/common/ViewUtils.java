package common;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /**
     * Makes the view fill the parent it is added to.
     */
    public static void fitParent(View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
