/*
 * Wraps the inflated activity_main layout and finds its ad frame and web container once, in the
 * private constructor; callers inflate it and then hand getRoot to setContentView.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seltarex.wywl.R;

/**
 * View binding of activity_main, written as the view binding generator would write it.
 */
public final class ActivityMainBinding {
    public final LinearLayout rootView;
    public final FrameLayout flAd;
    public final RelativeLayout rlWeb;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.flAd = rootView.findViewById(R.id.flAd);
        this.rlWeb = rootView.findViewById(R.id.rlWeb);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The cast requires activity_main's root to be a LinearLayout, and the null parent leaves
        // the view unattached until setContentView.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
