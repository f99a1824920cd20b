/* Stand-in for the ad SDK's MediationBaseManager: gives the eCPM info of the ad's request (stubs/, not the real SDK). */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();
}
