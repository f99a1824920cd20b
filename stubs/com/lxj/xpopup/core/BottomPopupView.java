/* Stand-in for the XPopup library's bottom popup (stubs/, not the real library): shows the impl
 * layout in a dialog window at the bottom of the activity, with the options its builder set. */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Not a View here, unlike XPopup's popup, which is a view laid over the activity's content; this
 * one opens its own Dialog window in show().
 */
public abstract class BottomPopupView {
    public final Activity activity;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean moveUpToKeyboard = true;
    public boolean enableDrag = true;
    public Dialog dialog;
    public View contentView;

    public BottomPopupView(Context context) {
        this.activity = (Activity) context;
    }

    protected abstract int getImplLayoutId();

    /**
     * Called once the impl layout is in place.
     */
    protected void onCreate() {
    }

    public BottomPopupView show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = activity.getLayoutInflater().inflate(getImplLayoutId(), null, false);
        dialog.setContentView(contentView);
        dialog.setCancelable(dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        onCreate();
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }
}
