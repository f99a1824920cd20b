/* Stand-in for the install SDK's provider: only keeps the application context for BDInstall (stubs/, not the real SDK). */
package com.bytedance.bdinstall;

import android.content.Context;

public class BDInstallProvider {
    private static volatile Context context;

    /** The kept context, or null before the install started. */
    public static Context a() {
        return context;
    }

    /** Called when the install starts. */
    public static void attach(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }
}
