/*
 * Integer resource IDs for styles. The dialog style and the base, app and translucent themes are
 * applied from manifests or code.
 */
package com.quabelio.qckj;

public final class R$style {
    /**
     * 自定义全局弹出框样式
     */
    public static final int AlertDialogStyle = 0x7f110002;
    /**
     * 系统基础主题
     */
    public static final int Base_Theme_MyTheme = 0x7f11006a;
    /**
     * 系统主题
     */
    public static final int Theme_MyTheme = 0x7f1101ec;
    /**
     * 全局周透明的Activity
     */
    public static final int Theme_Translate = 0x7f1101ed;

    private R$style() {
    }
}
