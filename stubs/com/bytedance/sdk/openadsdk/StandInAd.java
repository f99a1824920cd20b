/* Stand-in for the ad SDK: the parts its ad types share, a request's mediation info and a download listener (stubs/, not the real SDK). */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

abstract class StandInAd {
    private final MediationBaseManager mediationManager;
    public TTAppDownloadListener downloadListener;

    StandInAd(MediationBaseManager mediationManager) {
        this.mediationManager = mediationManager;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }
}
