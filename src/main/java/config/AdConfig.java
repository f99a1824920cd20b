package config;

/**
 * The app's ad settings.
 */
public class AdConfig {
    /**
     * The app shows a splash ad on start.
     */
    public static Boolean showSplashAd = true;
}
