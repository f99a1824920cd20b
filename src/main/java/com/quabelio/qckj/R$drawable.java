/*
 * Integer resource IDs for drawables. The commented group covers the alert dialog's button
 * backgrounds and selectors, split into left and right, normal and pressed, and top and bottom
 * parts. The remaining IDs, with no comments, are backgrounds and icons referenced by the app's
 * layouts and code. Every value is a final constant that callers pass to drawable lookups.
 */
package com.quabelio.qckj;

public final class R$drawable {
    /**
     * 默认系统弹出框按钮全局背景Selecotr
     */
    public static final int alertbutton_bottom_selector = 0x7f070055;
    /**
     * 系统弹出框按钮窗口left背景
     */
    public static final int alertbutton_left_normal = 0x7f070056;
    /**
     * 系统弹出框按钮窗口按下时background
     */
    public static final int alertbutton_left_pressd = 0x7f070057;
    /**
     * 系统弹出框按钮窗口背景
     */
    public static final int alertbutton_right_normal = 0x7f070058;
    /**
     * 系统弹出框按钮窗口按下时background
     */
    public static final int alertbutton_right_pressed = 0x7f070059;
    /**
     * 系统弹出框中间按钮背景 的下半部分background
     */
    public static final int alertdialog_bg_d_bottom = 0x7f07005a;
    /**
     * 系统弹出框中间按钮背景 的下半部分background
     */
    public static final int alertdialog_bg_f_bottom = 0x7f07005b;
    /**
     * 系统弹出框中间按钮背景 上部分background
     */
    public static final int alertdialog_bg_f_top = 0x7f07005c;
    /**
     * 系统弹出框按钮选择器 左边按钮的选择效果
     */
    public static final int alertdialog_left_selector = 0x7f07005d;
    /**
     * 系统弹出框按钮选择器 右边按钮的选择效果
     */
    public static final int alertdialog_right_selector = 0x7f07005e;
    /**
     * These IDs carry no comments. Only their names and the code that uses them say where they
     * belong.
     */
    public static final int bg_f_bottom = 0x7f0700b4;
    public static final int bg_f_top = 0x7f0700b5;
    public static final int bg_grad_btn_login = 0x7f0700b6;
    public static final int bg_invite_share = 0x7f0700b7;
    public static final int bg_invite_share_1 = 0x7f0700b8;
    public static final int bg_main_54000000111 = 0x7f0700b9;
    public static final int bg_pop_share_common = 0x7f0700ba;
    public static final int bg_share_common_save = 0x7f0700bb;
    public static final int bg_solid_ff_10 = 0x7f0700bc;
    public static final int bg_solid_ff_20 = 0x7f0700bd;
    public static final int demo_dislike_icon = 0x7f0700c6;

    /**
     * Private and empty, so this class works only as a holder of constants and is never
     * instantiated.
     */
    private R$drawable() {
    }
}
