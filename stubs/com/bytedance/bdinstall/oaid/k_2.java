/* Stand-in for the install SDK's oaid part: one handle per application, released by p() (stubs/, not the real SDK). */
package com.bytedance.bdinstall.oaid;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class k_2 {
    private static final Map<Context, k_2> PARTS = new WeakHashMap<>();

    public static k_2 a(Context context) {
        synchronized (PARTS) {
            return PARTS.computeIfAbsent(context, c -> new k_2());
        }
    }

    /** Stops the oaid part: drops this handle, so the next a() starts afresh. */
    public void p() {
        synchronized (PARTS) {
            PARTS.values().remove(this);
        }
    }
}
