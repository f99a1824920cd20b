/*
 * Wraps the inflated activity_common_web layout and looks up its back and close icons, web
 * container and title once, in the private constructor. A screen calls inflate, passes getRoot to
 * setContentView and then uses the fields directly, so inflate is the only way to get an instance.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltarex.wywl.R;

/**
 * View binding of activity_common_web, written as the view binding generator would write it.
 */
public final class ActivityCommonWebBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final ImageView ivClose;
    public final RelativeLayout rlWeb;
    public final TextView tvTitle;

    private ActivityCommonWebBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.iv_back);
        this.ivClose = rootView.findViewById(R.id.iv_close);
        this.rlWeb = rootView.findViewById(R.id.rl_web);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityCommonWebBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent attaches nothing yet, and the cast requires the layout's
        // root to be a LinearLayout.
        return new ActivityCommonWebBinding((LinearLayout) inflater.inflate(R.layout.activity_common_web, null, false));
    }
}
