/*
 * Tests the invite and share dialogs that MainActivity's bridge opens from page JSON: the texts
 * and avatar they show, the QR code they draw, saving the picture, copying the link and closing.
 * QR images appear asynchronously, so qr() polls the main looper until the image view has a
 * drawable and then decodes its pixels. Saved pictures are checked three ways: through the content
 * resolver's insert statements, through the files in the app's Pictures directory, and through the
 * bytes written to the registered gallery streams.
 */
package com.quabelio.qckj;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.App;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.seltarex.wywl.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DialogsTest extends AppTestBase {
    static final String A = "http://localhost:1/invite?c=A1", B = "http://localhost:1/j?c=B2";

    Dialog invite(String url) {
        // The JSON is built by concatenation, so the url is inserted exactly as given; invite("")
        // passes an empty url.
        bridge(start(MainActivity.class)).sharePage("{\"url\":\"" + url
                + "\",\"avatar\":\"http://localhost:1/av.png\",\"nickname\":\"Mia\",\"user_code\":\"C77\"}");
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    String qr(Dialog d) throws Exception {
        ImageView iv = d.findViewById(R.id.ivCode);
        // Waits up to ten seconds for the QR drawable, idling the looper between checks so the
        // result posted back can be applied. If none appears, the cast below fails with an
        // exception.
        for (long end = System.currentTimeMillis() + 10000; iv.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        // The PURE_BARCODE hint makes the decoder read the code directly instead of searching the
        // image for it.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    String glideModel(Dialog d, int id) {
        // Reads the tag that Glide stores on a view it loads into; the tests check the text of
        // this tag for the requested image file name.
        return String.valueOf(d.findViewById(id).getTag(R.id.glide_custom_view_target_tag));
    }

    ByteArrayOutputStream gallery() {
        // Media ids 1 and 2 both map to one buffer, so the bytes of up to two gallery inserts
        // accumulate together.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 1; i < 3; i++)
            shadowOf(App.getInstance().getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/" + i), out);
        return out;
    }

    long files(View content, int count) {
        // Every file in the app's Pictures directory must decode to exactly the size of the
        // dialog's content view. The summed file sizes let callers compare them with the gallery
        // bytes.
        File[] files = App.getInstance().getExternalFilesDir("Pictures").listFiles();
        assertEquals(count, files.length);
        long size = 0;
        for (File f : files) {
            Bitmap b = BitmapFactory.decodeFile(f.getPath());
            assertEquals(content.getWidth() + "x" + content.getHeight(), b.getWidth() + "x" + b.getHeight());
            size += f.length();
        }
        return size;
    }

    void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    int saved(String prefix) {
        int n = 0;
        // Counts gallery inserts whose display name starts with the prefix, such as invite_ or
        // share_.
        for (var s : shadowOf(App.getInstance().getContentResolver()).getInsertStatements())
            if (s.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith(prefix)) n++;
        return n;
    }

    @Test
    public void inviteShowsUserAndQrOfUrl() throws Exception {
        Dialog d = invite(A);
        assertTrue(d.isShowing());
        assertEquals("Mia", ((TextView) d.findViewById(R.id.tvName)).getText().toString());
        assertEquals("C77", ((TextView) d.findViewById(R.id.tvCode)).getText().toString());
        assertTrue(glideModel(d, R.id.imgAvatar).contains("av.png"));
        assertEquals(A, qr(d));
    }

    @Test
    public void inviteSavesPictureFromBothButtons() {
        Dialog d = invite("");
        ByteArrayOutputStream gallery = gallery();
        click(d, R.id.llLocalSave);
        click(d, R.id.layoutShareLocal);
        // An empty url yields no QR image, yet saving still works.
        assertNull(((ImageView) d.findViewById(R.id.ivCode)).getDrawable());
        assertEquals(2, saved("invite_"));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Two pictures come from the two buttons, and the gallery bytes must equal the total size
        // of the two files, so the same images went to both places.
        assertEquals(files(d.findViewById(R.id.cv_content), 2), gallery.size());
    }

    @Test
    public void inviteCopiesLink() {
        click(invite(B), R.id.llCopyLink);
        ClipboardManager cm = App.getInstance().getSystemService(ClipboardManager.class);
        assertEquals(B, cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying puts the exact URL in the first clip item and shows the confirmation toast.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteWeChatShareNeedsWeChat() {
        Dialog d = invite(A);
        click(d, R.id.llWxShare);
        click(d, R.id.llWxFriend);
        // Without the required app installed, each share button shows the same notice toast, so
        // two toasts appear.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("你还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteClosesOnCancelBackAndOutsideTouch() {
        Dialog d = invite(A);
        click(d, R.id.tvDismiss);
        assertFalse(d.isShowing());
        d = invite(B);
        // Back and a touch outside the window both dismiss the dialog, just as the cancel view
        // does.
        d.onBackPressed();
        assertFalse(d.isShowing());
        d = invite(A);
        d.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(d.isShowing());
    }

    @Test
    public void shareDialogShowsSavesAndCancels() throws Exception {
        // Runs the same flow for the common share popup, whose JSON carries a background image and
        // the url for the QR code.
        bridge(start(MainActivity.class)).shareCommonPop("{\"img\":\"http://localhost:1/bg.jpg\",\"url\":\"" + B + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(glideModel(d, R.id.ivBg).contains("bg.jpg"));
        assertEquals(B, qr(d));
        ByteArrayOutputStream gallery = gallery();
        click(d, R.id.btnSave);
        // One save writes one file and makes one gallery insert named share_.
        assertEquals(files(d.findViewById(R.id.cv_content), 1), gallery.size());
        assertEquals(1, saved("share_"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        click(d, R.id.btnCancel);
        // Cancel closes the dialog.
        assertFalse(d.isShowing());
    }
}
