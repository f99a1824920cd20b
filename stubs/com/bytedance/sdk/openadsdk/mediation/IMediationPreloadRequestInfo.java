/* Stand-in for the ad SDK's IMediationPreloadRequestInfo: the type of a preload request (stubs/, not the real SDK). */
package com.bytedance.sdk.openadsdk.mediation;

public interface IMediationPreloadRequestInfo {
}
