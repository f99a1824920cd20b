/* Stand-in for the ad SDK's mediation manager: only preload() (stubs/, not the real SDK). */
package com.bytedance.sdk.openadsdk.mediation;

import android.app.Activity;

import java.util.List;

public interface IMediationManager {
    void preload(Activity activity, List<IMediationPreloadRequestInfo> requests, int parallelNum, int requestIntervalS);
}
