/*
 * Checks the splash screen's consent flow and what it starts. On first launch a dialog must be
 * accepted before the token, install and ad SDKs are configured and the main screen opens;
 * declining finishes the splash without starting any of them. Later launches skip the dialog. It
 * also checks the battery level and the device id that the splash stores while it is alive.
 */
package com.quabelio.qckj;

import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.seltarex.wywl.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.install.BDInstall;
import store.SpStore;
import token.TokenManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {
    @Before
    public void clearSdks() {
        // Static configs survive between tests, so they are cleared here to keep the null checks
        // below meaningful.
        TokenManager.config = null;
        BDInstall.initConfig = null;
    }

    private SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Confirms that the manifest's launcher entry is this activity before starting it
        // directly.
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        return start(SplashActivity.class);
    }

    @Test
    public void firstLaunchAgreeStoresItAndStartsSdksThenMain() {
        SplashActivity s = launch();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Until the user agrees, the ad SDK has no config.
        assertNull(TTAdSdk.config);
        d.findViewById(R.id.tv_ok).performClick();
        assertFalse(d.isShowing());
        assertTrue(SpStore.getBoolean("AGREEMENT"));
        assertNotNull(TokenManager.config);
        assertEquals("YOUR_APP_ID", BDInstall.getInitConfig().getAppId());
        assertNotNull(TTAdSdk.config);
        // After agreeing, the splash ad is shown and the main screen opens within three seconds.
        assertEquals(1, s.binding.rlSplash.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchDeclineFinishesAndStartsNothing() {
        SplashActivity s = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Declining finishes the splash without storing consent or configuring any SDK, and
        // nothing has been started even four seconds later.
        assertTrue(s.isFinishing());
        assertFalse(SpStore.getBoolean("AGREEMENT"));
        assertNull(TokenManager.config);
        assertNull(BDInstall.initConfig);
        assertNull(TTAdSdk.config);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void secondLaunchSkipsDialogStartsSdksAndSwallowsBack() {
        SpStore.putBoolean("AGREEMENT", true);
        SplashActivity s = launch();
        // With consent already stored, no dialog appears and all three SDKs are configured during
        // start-up.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(TokenManager.config);
        assertNotNull(BDInstall.initConfig);
        assertNotNull(TTAdSdk.config);
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A full back press, down then up, is consumed and the splash keeps running.
        assertFalse(s.isFinishing());
    }

    @Test
    public void batteryLevelStoredWhileSplashLives() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 40);
        RuntimeEnvironment.getApplication().sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        // Level 30 of scale 40 is stored as the percentage 75.
        assertEquals(75, SpStore.getInt("KEY_BATTERY", -1));
        c.pause().stop().destroy();
        // After destroy the receiver no longer acts, so level 10 (25%) is not stored and the value
        // stays 75.
        RuntimeEnvironment.getApplication().sendBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(75, SpStore.getInt("KEY_BATTERY", -1));
    }

    @Test
    public void oaidStoredOnlyWhenDeviceHasAnIdAndReachesPage() {
        SpStore.putBoolean("AGREEMENT", true);
        launch();
        // Without a device ANDROID_ID, the stored OAID value stays empty.
        assertEquals("", SpStore.getString("KEY_OAID"));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        launch();
        String oaid = SpStore.getString("KEY_OAID");
        assertFalse(oaid.isEmpty());
        MainActivity main = start(MainActivity.class);
        bridge(main).getOaid();
        // The bridge sends the stored value back with a space between the callback name and its
        // parenthesis.
        assertEquals("getOaidCallback ('" + oaid + "')", lastJs(main));
    }
}
