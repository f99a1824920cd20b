/*
 * Exercises MainActivity's JavaScript bridge and WebActivity under Robolectric, with device state
 * set through shadows, SpStore, the battery receiver and a test media provider. page() calls a
 * bridge method from a second thread, as a web page does, and answer() then reads the
 * name('value') script the bridge posted back, checking its exact callback name. Calls that open
 * other apps are checked through started(), against packages registered by install(). Location and
 * storage requests go through the runtime permission flow, whose result the tests feed to
 * onRequestPermissionsResult by hand.
 */
package com.quabelio.qckj;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.PackageInfo;
import android.database.*;
import android.location.*;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import com.google.gson.*;
import com.quabelio.qckj.receiver.BatteryReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.math.BigInteger;
import java.security.MessageDigest;

import app.mediation.MediationManager;
import app.util.DeviceHelper;
import store.SpStore;
import token.TokenManager;

public class WebShellTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /** Starts MainActivity and calls its "android" object from another thread, as the page does. */
    private void page(java.util.function.Consumer<MainActivity.JsBridge> call) throws Exception {
        // The activity is created once per test and reused, so later calls see state, such as
        // granted permissions, left by earlier ones.
        if (main == null) main = start(MainActivity.class);
        MainActivity.JsBridge js = bridge(main);
        String before = shadowOf(webView(main)).getLastEvaluatedJavascript();
        Thread t = new Thread(() -> call.accept(js));
        t.start();
        t.join();
        // The last script must not change while the call runs on the other thread: the bridge is
        // expected to post its answer to the UI thread rather than evaluate script from the
        // calling thread.
        assertEquals("answered off the UI thread", before, shadowOf(webView(main)).getLastEvaluatedJavascript());
    }

    /** The value of name('value'), the last script the page received. */
    private String answer(String name) {
        String js = lastJs(main);
        // A null script, or one with another name or no quoted argument, fails here with the
        // script itself as the message.
        assertTrue(js, js != null && js.startsWith(name + "('") && js.endsWith("')"));
        // Strips the name, the opening quote and the closing quote: for f('x'), of length 6, this
        // is substring(3, 4), giving x.
        return js.substring(name.length() + 2, js.length() - 2);
    }

    private Intent started() {
        // Starting another app is posted to the main looper, so the looper runs first;
        // getNextStartedActivity then takes the intent off the queue, or gives null if nothing was
        // started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private void install(String pkg, IntentFilter filter) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        // This local name hides the main field for the rest of the method.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        // With the package, its activity and this filter registered, the package manager can
        // resolve the intents the bridge builds for that package.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** The phone's media store, holding three images. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            // MatrixCursor requires each row to have one value per requested column, so a query
            // must ask for exactly one column; the selection is ignored and three rows always come
            // back.
            for (int i = 0; i < 3; i++) c.addRow(new Object[]{"/sdcard/" + i + ".jpg"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pageLoadsWithBridge() {
        main = start(MainActivity.class);
        WebView web = webView(main);
        // The WebView must sit inside the layout's rlWeb container and load the home_url string
        // resource.
        assertSame(main.binding.rlWeb, web.getParent());
        assertEquals(main.getString(com.seltarex.wywl.R.string.home_url), shadowOf(web).getLastLoadedUrl());
        assertNotNull(bridge(main));
        // MediationManager's bridge field must hold this activity's agentWeb instance itself.
        assertSame(main.agentWeb, MediationManager.getInstance().bridge);
    }

    @Test
    public void deviceInfo() throws Exception {
        SpStore.putString("KEY_OAID", "oaid-1");
        // Sets the battery to level 42 of scale 100, which the battery field must report as 42.
        new BatteryReceiver().onReceive(app, new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The three rows of Media are what images_counts must report.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        page(MainActivity.JsBridge::getDeviceInfo);
        JsonObject o = JsonParser.parseString(answer("getDeviceInfocallback")).getAsJsonObject();
        for (String f : "version brand board model device_id isRoot isSimulator isVPN noSIM appVersion storage unuse_storage".split(" ")) {
            assertTrue(f, o.has(f));
        }
        assertEquals(42, o.get("battery").getAsInt());
        assertEquals(3, o.get("images_counts").getAsInt());
        assertEquals("oaid-1", o.get("oaid").getAsString());
        assertEquals("1.0", o.get("appVersion").getAsString());
    }

    @Test
    public void hsParamsCarryToken() throws Exception {
        // A token must exist before the call, and the same token must be sent to the page.
        DeviceHelper.initToken();
        page(MainActivity.JsBridge::getHsParams);
        JsonObject o = JsonParser.parseString(answer("setHsDeviceParams")).getAsJsonObject();
        String token = TokenManager.get("").getToken();
        assertFalse(token.isEmpty());
        assertEquals(token, o.get("token").getAsString());
        assertEquals(android.os.Build.MODEL, o.get("model").getAsString());
    }

    @Test
    public void simpleAnswers() throws Exception {
        SpStore.putString("KEY_OAID", "oaid-2");
        page(MainActivity.JsBridge::getOaid);
        // The expected name ends in a space, so the script must read getOaidCallback ('oaid-2')
        // exactly.
        assertEquals("oaid-2", answer("getOaidCallback "));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("CMCC");
        page(MainActivity.JsBridge::getIspos);
        assertEquals("CMCC", answer("getIsposcallback"));
        // Developer options are switched on through the global setting, which the bridge must
        // report as the string true.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        page(MainActivity.JsBridge::getDeveloper);
        assertEquals("true", answer("getDevelopercallback"));
        shadowOf((AccessibilityManager) main.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        page(MainActivity.JsBridge::getBarrierfree);
        assertEquals("true", answer("getBarrierfreecallback"));
        // With nothing on the clipboard the answer is an empty string.
        page(MainActivity.JsBridge::getClipboardData);
        assertEquals("", answer("ClipboardDatacallback"));
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", "it's"));
        page(MainActivity.JsBridge::getClipboardData);
        // The apostrophe must come back escaped with a backslash, so the value cannot close the
        // quoted argument of the script.
        assertEquals("it\\'s", answer("ClipboardDatacallback"));
        page(MainActivity.JsBridge::isAdReady);
        assertEquals("1", answer("isAdReadycallback"));
    }

    private PermissionsRequest askPosition() throws Exception {
        page(MainActivity.JsBridge::getDevicePos);
        // The permission request is made on the main thread, so the looper runs before the request
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        assertEquals(BaseActivity.REQUEST_LOCATION, req.requestCode);
        assertTrue(java.util.Arrays.asList(req.requestedPermissions).contains(ACCESS_FINE_LOCATION));
        return req;
    }

    @Test
    public void devicePosGranted() throws Exception {
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(31.5);
        at.setLongitude(121.25);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
        PermissionsRequest req = askPosition();
        // Robolectric does not call back with the result, so the test grants the permissions and
        // delivers the result itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals("{\"latitude\":31.5,\"longitude\":121.25}", answer("getDevicePoscallback"));
        at.setLatitude(30);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
        page(MainActivity.JsBridge::getDevicePos);
        // A latitude of 30 is written as 30.0 because the value is a double.
        assertEquals("{\"latitude\":30.0,\"longitude\":121.25}", answer("getDevicePoscallback"));
        // With permission now held, the second call answers without a new request, so the last
        // request is still the first one.
        assertSame(req, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void devicePosRefused() throws Exception {
        PermissionsRequest req = askPosition();
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        // A refusal posts no script at all.
        assertNull(lastJs(main));
    }

    @Test
    public void sdkAsksStorage() throws Exception {
        page(MainActivity.JsBridge::getSdk);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        assertEquals(BaseActivity.REQUEST_STORAGE, req.requestCode);
        // The storage request must ask for exactly READ_MEDIA_IMAGES and nothing else.
        assertArrayEquals(new String[]{READ_MEDIA_IMAGES}, req.requestedPermissions);
    }

    @Test
    public void jumpApp() throws Exception {
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        // A launcher filter lets the package's launch intent resolve.
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        install("com.example.game", launcher);
        page(js -> js.jumpApp("com.example.game"));
        Intent i = started();
        assertEquals("com.example.game", i.getComponent().getPackageName());
        // Without a second argument no params extra is added.
        assertFalse(i.hasExtra("params"));
        page(js -> js.jumpApp("com.example.game", "room=7"));
        assertEquals("room=7", started().getStringExtra("params"));
        page(js -> js.jumpApp("com.example.absent", "room=7"));
        // A package that is not installed starts nothing.
        assertNull(started());
    }

    @Test
    public void openUrl() throws Exception {
        page(js -> js.openUrl("http://example.com/a"));
        // With no app able to view http links, nothing is started.
        assertNull(started());
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        install("com.example.browser", view);
        page(js -> js.openUrl("http://example.com/a"));
        Intent i = started();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(Uri.parse("http://example.com/a"), i.getData());
    }

    @Test
    public void openJhl() throws Exception {
        SpStore.putString("KEY_OAID", "o1");
        page(js -> js.openJhl("app1", "sec", "sign"));
        Intent i = started();
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        String url = i.getStringExtra("url");
        assertTrue(url, url.startsWith("https://"));
        // The signed string is the app id, the SDK level, the literal 2, the sign, the oaid as
        // JSON, then the secret, in that order.
        String src = "app1" + android.os.Build.VERSION.SDK_INT + "2sign{\"oaid\":\"o1\"}sec";
        // %032x restores leading zeros that BigInteger's hex form would drop, so the digest is
        // always 32 hex digits.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(src.getBytes())));
        // The keycode parameter must be the last one in the URL.
        assertTrue(url, url.endsWith("&keycode=" + md5));
    }

    @Test
    public void webActivity() {
        WebActivity w = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", "http://localhost/a")).setup().get();
        WebView web = webView(w);
        assertEquals("http://localhost/a", shadowOf(web).getLastLoadedUrl());
        // A title the page reports must appear in the title bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Games");
        assertEquals("Games", w.binding.tvTitle.getText().toString());
        shadowOf(web).pushEntryToHistory("http://localhost/a");
        shadowOf(web).pushEntryToHistory("http://localhost/b");
        // With two history entries, the first back press goes back a page instead of closing.
        w.binding.ivBack.performClick();
        assertFalse(web.canGoBack());
        assertFalse(w.isFinishing());
        // With no history left, back closes the activity.
        w.binding.ivBack.performClick();
        assertTrue(w.isFinishing());
        WebActivity w2 = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", "http://localhost/a")).setup().get();
        // The close button finishes at once, whatever the history.
        w2.binding.ivClose.performClick();
        assertTrue(w2.isFinishing());
    }
}
