/*
 * Counts rows in MediaStore image collections by querying every row of a URI, with no selection,
 * and reading the cursor's size.
 */
package app.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.common.App;

public class MediaCounter {
    public static int countRows(Uri uri, String[] projection) {
        int count = 0;
        try {
            Cursor cursor = App.getInstance().getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                // A null cursor or any exception leaves the count at 0, so 0 also stands for a
                // failed query.
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {

        }
        return count;
    }

    public static int countExternalImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        return countRows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection);
    }

    public static int countInternalImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        return countRows(MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection);
    }
}
