/* Stand-in for the ad SDK's MediationAdEcpmInfo: describes the request an ad came from (stubs/, not the real SDK). */
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Map;

/** Getters without a value here return "". */
public final class MediationAdEcpmInfo {
    private final String sdkName;
    private final String slotId;
    private final String ecpm;
    private final String requestId;
    private final Map<String, String> customData;

    public MediationAdEcpmInfo(String sdkName, String slotId, String ecpm, String requestId, Map<String, String> customData) {
        this.sdkName = sdkName;
        this.slotId = slotId;
        this.ecpm = ecpm;
        this.requestId = requestId;
        this.customData = customData;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getCustomSdkName() {
        return "";
    }

    public String getSlotId() {
        return slotId;
    }

    public String getEcpm() {
        return ecpm;
    }

    /**
     * Fixed at 0 here for every ad, while the SDK reports the bidding type of the request the ad
     * came from.
     */
    public int getReqBiddingType() {
        return 0;
    }

    public String getErrorMsg() {
        return "";
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRitType() {
        return "";
    }

    public String getAbTestId() {
        return "";
    }

    public String getScenarioId() {
        return "";
    }

    public String getSegmentId() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }

    public Map<String, String> getCustomData() {
        return customData;
    }
}
