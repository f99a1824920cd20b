/*
 * Hashes strings to lowercase hex MD5 and resolves the app's external downloads directory,
 * creating it when missing; the two static helpers share no state.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtils {
    public static String md5(String string) {
        byte[] hash;
        String str = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            hash = md.digest();
            StringBuffer hex = new StringBuffer("");
            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, and values below 0x10 get
                // a leading zero so each byte gives two digits: -1 becomes "ff" and 10 becomes
                // "0a", for 32 characters in all.
                if ((0xFF & hash[i]) < 0x10) {
                    hex.append("0" + Integer.toHexString((0xFF & hash[i])));
                } else {
                    hex.append(Integer.toHexString(0xFF & hash[i]));
                }
            }
            str = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If no MD5 implementation exists, the initial empty string is returned.
        return str;
    }

    public static String getDownloadDir(Context context) {
        String downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";
        File dirFile = new File(downloadDir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        return downloadDir;
    }
}
