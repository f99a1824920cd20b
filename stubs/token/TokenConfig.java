/* Stand-in for the device-token SDK's config (stubs/, not the real SDK): app id, key, version,
 * channel and the listener told of each fetched token. */
package token;

public class TokenConfig {
    public interface TokenListener {
        void onTokenLoaded(String token);
    }

    public final String appId;
    public final String appKey;
    public final int version;
    public String channel = "";
    public TokenListener listener;

    public TokenConfig(String appId, String appKey, int version) {
        this.appId = appId;
        this.appKey = appKey;
        this.version = version;
    }

    public static class Builder {
        public final TokenConfig config;

        public Builder(String appId, String appKey, int version) {
            config = new TokenConfig(appId, appKey, version);
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setListener(TokenListener listener) {
            config.listener = listener;
            return this;
        }

        public TokenConfig build() {
            return config;
        }
    }
}
