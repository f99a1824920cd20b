/*
 * Wraps the inflated activity_splash layout for the splash screen and exposes its root under a
 * second name, rlSplash, so callers add splash content straight into the root.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.seltarex.wywl.R;

/**
 * View binding of activity_splash, written as the view binding generator would write it.
 */
public final class ActivitySplashBinding {
    public final RelativeLayout rootView;
    public final RelativeLayout rlSplash;

    private ActivitySplashBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        // rlSplash and rootView hold the same RelativeLayout, so views added to rlSplash sit
        // directly in the root.
        this.rlSplash = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return new ActivitySplashBinding((RelativeLayout) inflater.inflate(R.layout.activity_splash, null, false));
    }
}
