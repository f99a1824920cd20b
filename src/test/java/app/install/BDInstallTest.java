/*
 * Robolectric tests for BDInstall's install registration against a local RegisterServer. setUp
 * resets BDInstall's static state, starts the server and records each install event as
 * category/tag/label in a queue; each test starts registration with init and blocks on event to
 * see the outcome. Covered cases: device and install ids that survive a reset, fetchDeviceId
 * forced or from storage, failure with the server down or no network, retry when the network
 * returns, stopInstall ending that retry, calls made before the provider has a context, and
 * version fields read from PackageInfo.
 */
package app.install;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bytedance.bdinstall.BDInstallProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import ms.bz.bd.c.NetworkClient;
import ms.bz.bd.c.RegisterServer;
import ms.bz.bd.c.Singleton;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BDInstallTest {
    final Application app = RuntimeEnvironment.getApplication();
    final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    RegisterServer server;

    @Before
    public void setUp() throws Exception {
        reset();
        // The server is started on port 0, so init must use server.getUrl rather than a fixed
        // address.
        server = new RegisterServer(0).start();
        BDInstall.addEventListener(new InstallCallback() {
            // Details are ignored; only category, tag and label are kept, joined with slashes so
            // event can match on a prefix.
            public void notifyEvent(String c, String t, String l) { events.add(c + "/" + t + "/" + l); }
            public void notifyEventDetail(boolean b, String c, String t, String l, String k, String v, String j) {}
        });
    }

    @After
    public void tearDown() throws Exception {
        // stopInstall runs only when the test called init, because initConfig stays null
        // otherwise.
        if (BDInstall.initConfig != null) BDInstall.stopInstall();
        reset();
        server.stop();
    }

    static void set(Class<?> c, Object o, String name, Object v) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, v);
    }

    /**
     * Waits up to 10 s for each of two marker tasks on TaskExecutor, giving queued work, and any
     * follow-up work it queues, time to finish before state is cleared or checked.
     */
    static void drain() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            TaskExecutor.execute(done::countDown);
            assertTrue(done.await(10, SECONDS));
        }
    }

    /**
     * Draining first keeps a pending task from writing into state that is being cleared; the
     * holders, configs and network client are then reset by reflection, so the next getInstallInfo
     * has to read storage again.
     */
    static void reset() throws Exception {
        drain();
        set(Singleton.class, BDInstall.installerHolder, "instance", null);
        set(Singleton.class, BDInstall.installInfoHolder, "instance", null);
        BDInstall.initConfig = null;
        BDInstall.deviceConfig = null;
        BDInstall.networkClient = new NetworkClient.DefaultClient();
    }

    void init() {
        BDInstall.init(new InstallConfig.Builder(app).setAppId("7").setRegisterUrl(server.getUrl()).build());
    }

    String event(String tag) throws InterruptedException {
        String prefix = "install/" + tag + "/";
        // Events with other tags, such as earlier failures, are skipped and only the label is
        // returned; 10 s with no matching event fails the test.
        for (String e; (e = events.poll(10, SECONDS)) != null; ) if (e.startsWith(prefix)) return e.substring(prefix.length());
        throw new AssertionError("no event " + tag);
    }

    Object fetch(boolean force) throws InterruptedException {
        BlockingQueue<Object> answer = new LinkedBlockingQueue<>();
        BDInstall.fetchDeviceId(force, new DeviceIdCallback() {
            public void onSuccess(String id) { answer.add(id); }
            public void onFail(InstallException e) { answer.add(e); }
        });
        // A null result means the callback did not answer within 10 seconds.
        return answer.poll(10, SECONDS);
    }

    void startOfflineThenReconnect(boolean stop) throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the first registration fails with "network unavailable" before
        // the test reconnects.
        shadowOf(cm).setActiveNetworkInfo(null);
        init();
        assertEquals("network unavailable", event("register_fail"));
        if (stop) BDInstall.stopInstall();
        shadowOf(cm).setActiveNetworkInfo(online);
        // The connectivity broadcast is sent twice, so the reconnect path runs on a duplicate
        // notice; idling the main looper delivers both.
        for (int i = 0; i < 2; i++) app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registersAndKeepsRecord() throws Exception {
        init();
        String id = event("register_success");
        InstallRecord record = BDInstall.getInstallInfo();
        assertEquals(id, record.getDeviceId());
        assertFalse(record.getInstallId().isEmpty());
        // Clearing the in-memory state forces the next read to come from storage, which the
        // PROVIDER_STORAGE check and the matching ids confirm.
        reset();
        InstallRecord stored = BDInstall.getInstallInfo();
        assertEquals(InstallRecord.PROVIDER_STORAGE, stored.getProvider());
        assertEquals(id, stored.getDeviceId());
        assertEquals(record.getInstallId(), stored.getInstallId());
    }

    @Test
    public void fetchesDeviceIdForcedOrStored() throws Exception {
        init();
        String id = event("register_success");
        assertEquals(id, fetch(true));
        server.stop();
        // With the server stopped, a non-forced fetch still returns the stored id, while a forced
        // fetch has to reach the server and fails.
        assertEquals(id, fetch(false));
        assertTrue(fetch(true) instanceof InstallException);
    }

    @Test
    public void serverDownTellsEventListener() throws Exception {
        server.stop();
        init();
        // Only the prefix of the label is checked, and no record may remain after the failure.
        assertTrue(event("register_fail").startsWith("register failed"));
        assertNull(BDInstall.getInstallInfo());
    }

    @Test
    public void registersWhenNetworkComesBack() throws Exception {
        startOfflineThenReconnect(false);
        assertEquals(event("register_success"), BDInstall.getInstallInfo().getDeviceId());
    }

    @Test
    public void stopEndsRetries() throws Exception {
        startOfflineThenReconnect(true);
        // Draining lets any retry already queued run out before the test checks that nothing
        // registered.
        drain();
        assertNull(BDInstall.getInstallInfo());
    }

    @Test
    public void notInitYet() throws Exception {
        set(BDInstallProvider.class, null, "context", null);
        assertNull(BDInstall.getInstallInfo());
        assertTrue(fetch(false) instanceof InstallException);
    }

    @Test
    public void versionInfoReadsPackageInfo() {
        PackageInfo pi = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        pi.versionName = "3.2";
        pi.versionCode = 32;
        // With only PackageInfo set, the test expects the update and app version codes to equal
        // versionCode and the channel to be empty.
        AppVersionInfo info = new AppVersionInfo(new AppVersionConfig(app));
        assertEquals("3.2", info.getVersionName());
        assertEquals(32, info.getVersionCode());
        assertEquals(32, info.getUpdateVersionCode());
        assertEquals(32, info.getAppVersionCode());
        assertEquals("", info.getChannel());
    }
}
