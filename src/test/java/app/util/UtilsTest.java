/*
 * Exercises three helpers under Robolectric: a file downloader run against a local mock HTTP
 * server, the status bar colour and light-icon helpers on a real activity window, and the download
 * directory lookup. Each download test starts a transfer, then keeps idling the main looper so the
 * callbacks posted there get delivered. It then checks the listener and the file that was written.
 */
package app.util;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Records the callbacks it receives. Progress and completion check that they run on the main
     * looper thread, while errors are only stored.
     */
    static class Listener implements FileDownloader.DownloadListener {
        int progress;
        boolean done;
        String error;
        public void onProgress(FileDownloader.Progress p) { assertSame(Looper.getMainLooper(), Looper.myLooper()); progress++; }
        public void onError(String error) { this.error = error; }
        public void onComplete() { assertSame(Looper.getMainLooper(), Looper.myLooper()); done = true; }
    }

    Listener download(FileDownloader downloader, String url, File file) throws Exception {
        Listener l = new Listener();
        downloader.start(url, file, l);
        // Polls for at most ten seconds, idling the main looper every 20 ms so that callbacks
        // posted there run. It stops early once the listener reports completion or an error, and
        // returns the listener either way so the caller can assert on the outcome.
        for (long end = System.currentTimeMillis() + 10_000; !l.done && l.error == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return l;
    }

    @Test
    public void downloadsBodiesWithProgress() throws Exception {
        MockWebServer web = new MockWebServer();
        web.start(InetAddress.getLoopbackAddress(), 0);
        String small = "hello", big = "x".repeat(32 * 1024);
        web.enqueue(new MockResponse().setBody(small));
        // 32 KiB throttled to 8192 bytes per 150 ms arrives in four slices, which gives the
        // downloader time to report progress; the 5-byte body may finish before any progress is
        // reported.
        web.enqueue(new MockResponse().setBody(big).throttleBody(8192, 150, MILLISECONDS));
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (String body : new String[]{small, big}) {
            // Files are named by body length, f5 and f32768, so the two downloads write to
            // separate files.
            File file = new File(dir, "f" + body.length());
            Listener l = download(new FileDownloader(), web.url("/f").toString(), file);
            assertTrue(l.done);
            assertEquals(body, Files.readString(file.toPath()));
            // The reference comparison picks out the big body, and progress is only required for
            // that one.
            assertTrue(body != big || l.progress > 0);
        }
        web.shutdown();
        File file = new File(dir, "no");
        Listener l = new Listener();
        // A non-HTTP scheme: after one idle, the test expects no completion, no progress and no
        // file; the error text is not checked.
        new FileDownloader().start("ftp://localhost/f", file, l);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(l.done || l.progress > 0 || file.exists());
    }

    @Test
    public void downloaderOverwritesRestartsAndReportsFailures() throws Exception {
        MockWebServer web = new MockWebServer();
        web.start(InetAddress.getLoopbackAddress(), 0);
        String url = web.url("/g").toString();
        File dir = RuntimeEnvironment.getApplication().getCacheDir(), file = new File(dir, "g");
        // The existing content is longer than the download, which shows that the file is replaced
        // rather than written over in place; otherwise the old tail would remain after the shorter
        // body.
        Files.writeString(file.toPath(), "older and longer");
        FileDownloader downloader = new FileDownloader();
        web.enqueue(new MockResponse().setChunkedBody("hello", 2)); // no content length
        assertTrue(download(downloader, url, file).done);
        assertEquals("hello", Files.readString(file.toPath()));
        // A 404 must be reported as the error text and must leave the previous file content
        // intact.
        web.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        Listener l = download(downloader, url, file);
        assertEquals("HTTP 404", l.error);
        assertFalse(l.done);
        assertEquals("hello", Files.readString(file.toPath()));
        // A download started while another runs is not told of the first one's cancellation.
        web.enqueue(new MockResponse().setBody("slow").setHeadersDelay(1, SECONDS));
        web.enqueue(new MockResponse().setBody("fast"));
        downloader.start(url, new File(dir, "h"), new Listener());
        while (web.getRequestCount() < 3) Thread.sleep(10);
        l = download(downloader, url, file);
        assertNull(l.error);
        // The second download on the same downloader still receives the fast response and
        // completes without error.
        assertEquals("fast", Files.readString(file.toPath()));
        web.shutdown();
    }

    @Test
    public void statusBar() {
        // The expected values show that a colour with a zero alpha byte is scaled as if it were
        // opaque: 255 × 0.5 truncates to 127 (0x7f), while an alpha of 0x80 (128) halves to 64
        // (0x40).
        assertEquals(0x7f123456, StatusBarUtils.withAlpha(0x123456, 0.5f));
        assertEquals(0x40123456, StatusBarUtils.withAlpha(0x80123456, 0.5f));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // applyStatusBar sets the window's status bar colour to the same alpha-adjusted value.
        StatusBarUtils.applyStatusBar(activity, 0x123456, 0.5f);
        assertEquals(0x7f123456, activity.getWindow().getStatusBarColor());
        View decor = activity.getWindow().getDecorView();
        StatusBarUtils.setStatusBarDarkMode(activity, true);
        // Dark mode true sets the light-status-bar flag (dark icons), and false clears it again.
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarDarkMode(activity, false);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void downloadDirExists() {
        // The returned path must exist as a directory once the call returns.
        assertTrue(new File(CommonUtils.getDownloadDir(RuntimeEnvironment.getApplication())).isDirectory());
    }
}
