/* Stand-in for the ad SDK's TTAdManager: hands out TTAdNative loaders (stubs/, not the real SDK). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
