/*
 * Saves bitmaps as PNG files in the app's external Pictures directory, renders views into bitmaps,
 * and copies an image file into shared media storage. saveViewAsImage chains drawViewToBitmap and
 * saveBitmap, and saveBitmap writes under getPicturesDir; insertImage works alone from a file
 * path.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.common.App;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * 把bitmap数据存入sdcard文件
     *
     * @param mbitmap
     */
    public static String saveBitmap(Bitmap mbitmap) {
        try {
            // Names are "qrcode_" plus the current milliseconds, so two saves in the same
            // millisecond target the same file.
            String fullpath = getPicturesDir() + "qrcode_" + System.currentTimeMillis() + ".png";
            File f = new File(fullpath);
            try {
                if (!f.exists()) {
                    // A createNewFile failure is ignored here; the FileOutputStream below creates
                    // the file or throws, and a throw makes the method return "".
                    f.createNewFile();
                }
            } catch (Exception e) {
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
            mbitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            // Returns the absolute path on success and "" after any exception.
            return f.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void insertImage(Context context, String sourceFilename, String destFilename) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, destFilename);
        values.put(MediaStore.MediaColumns.TITLE, destFilename);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // The entry appears under Pictures/images, named by destFilename and marked as PNG
        // whatever the source format.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES+ "/images");
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        Uri insertUri = resolver.insert(external, values);
        FileInputStream is = null;
        OutputStream os = null;
        try {
            File file = new File(sourceFilename);
            is = new FileInputStream(file);
            // When insert returns null nothing is copied; IOExceptions during the copy are
            // swallowed, and an inserted entry is kept either way.
            if (insertUri != null) {
                os = resolver.openOutputStream(insertUri);
            }
            if (os != null) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static String getPicturesDir() {
        String downloadDir = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
        File dirFile = new File(downloadDir);
        if (!dirFile.exists()) {
            // mkdirs also creates missing parents, unlike the single mkdir in
            // CommonUtils.getDownloadDir.
            dirFile.mkdirs();
        }
        return downloadDir;
    }

    public static Bitmap drawViewToBitmap(View v) {
        // Uses the view's current size, so the view must already be laid out; a zero width or
        // height makes createBitmap throw, which saveViewAsImage turns into "".
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    public static String saveViewAsImage(View view) {
        try {
            Bitmap bitmap = drawViewToBitmap(view);
            String path = ImageUtils.saveBitmap(bitmap);
            return path;
        } catch (Exception e) {
            return "";
        }
    }
}
