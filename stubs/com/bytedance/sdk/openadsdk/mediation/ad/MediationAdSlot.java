/* Stand-in for the ad SDK's MediationAdSlot: keeps the mediation options set on its Builder (stubs/, not the real SDK). */
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public final class MediationAdSlot {
    /** Values given to setExtraObject, by key. */
    public final Map<String, Object> extras = new HashMap<>();
    public boolean muted;
    public float volume = 1f;
    public boolean bidNotify;
    public boolean allowShowCloseBtn;

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setExtraObject(String key, Object value) {
            slot.extras.put(key, value);
            return this;
        }

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            slot.volume = volume;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            slot.bidNotify = bidNotify;
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allowShowCloseBtn) {
            slot.allowShowCloseBtn = allowShowCloseBtn;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
