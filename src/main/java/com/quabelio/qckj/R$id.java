/*
 * Integer resource IDs for views. View binding turns each snake_case or camelCase id into a field
 * on the generated binding classes, so these constants sit behind fields such as binding.flAd,
 * binding.rlSplash, binding.ivBack and binding.tvTitle in the activities. Renaming an id here
 * renames the binding field, and every activity that uses it has to change with it.
 */
package com.quabelio.qckj;

public final class R$id {
    public static final int bgInvite = 0x7f080063;
    public static final int btn = 0x7f08006c;
    public static final int btnCancel = 0x7f08006d;
    public static final int btnSave = 0x7f08006e;
    public static final int btn_native_creative = 0x7f080070;
    public static final int btn_neg = 0x7f080071;
    public static final int btn_pos = 0x7f080072;
    public static final int circle = 0x7f08008e;
    public static final int cl_share_menu = 0x7f080090;
    public static final int cv_content = 0x7f0800aa;
    public static final int cv_content_0 = 0x7f0800ab;
    /**
     * MainActivity's banner ads load into the binding field generated from this id.
     */
    public static final int flAd = 0x7f0800e4;
    public static final int imgAvatar = 0x7f080109;
    public static final int img_native_dislike = 0x7f08010a;
    public static final int ivBg = 0x7f080117;
    public static final int ivCode = 0x7f080118;
    public static final int ivLogo = 0x7f080119;
    /**
     * iv_back and iv_close become binding.ivBack and binding.ivClose in WebActivity's click
     * handlers.
     */
    public static final int iv_back = 0x7f08011b;
    public static final int iv_close = 0x7f08011c;
    public static final int iv_native_ad_logo = 0x7f08011f;
    public static final int iv_native_icon = 0x7f080120;
    public static final int iv_native_image = 0x7f080121;
    public static final int iv_top = 0x7f080123;
    public static final int lLayout_bg = 0x7f080578;
    public static final int layoutAd = 0x7f08057b;
    public static final int layoutShareLocal = 0x7f08057c;
    public static final int layout_root = 0x7f08057d;
    public static final int llCopyLink = 0x7f080589;
    public static final int llLocalSave = 0x7f08058a;
    public static final int llWxFriend = 0x7f08058b;
    public static final int llWxShare = 0x7f08058c;
    public static final int ll_back = 0x7f08058d;
    public static final int ll_content = 0x7f08058e;
    public static final int ll_progress = 0x7f080590;
    public static final int local_button = 0x7f080593;
    public static final int mProgressBar = 0x7f080594;
    /**
     * SplashActivity passes binding.rlSplash to SplashAdManager as the container for the splash
     * ad.
     */
    public static final int rlSplash = 0x7f08060f;
    public static final int rlWeb = 0x7f080610;
    public static final int rl_web = 0x7f080611;
    public static final int round = 0x7f080613;
    public static final int statusbarutil_fake_status_bar_view = 0x7f080655;
    public static final int statusbarutil_translucent_view = 0x7f080656;
    public static final int tvCamera = 0x7f08069e;
    public static final int tvCancel = 0x7f08069f;
    public static final int tvCode = 0x7f0806a0;
    public static final int tvContent = 0x7f0806a1;
    public static final int tvDismiss = 0x7f0806a2;
    public static final int tvName = 0x7f0806a3;
    public static final int tvPhoto = 0x7f0806a4;
    public static final int tv_cancel = 0x7f0806aa;
    public static final int tv_content = 0x7f0806ac;
    public static final int tv_down = 0x7f0806ad;
    public static final int tv_local_text = 0x7f0806b0;
    public static final int tv_native_ad_desc = 0x7f0806b1;
    public static final int tv_native_ad_title = 0x7f0806b2;
    public static final int tv_ok = 0x7f0806b3;
    public static final int tv_progress = 0x7f0806b7;
    public static final int tv_source_desc_layout = 0x7f0806b9;
    /**
     * Becomes binding.tvTitle, which WebActivity updates each time a page title arrives.
     */
    public static final int tv_title = 0x7f0806bb;
    public static final int txt_msg = 0x7f0806bc;
    public static final int txt_title = 0x7f0806bd;

    private R$id() {
    }
}
