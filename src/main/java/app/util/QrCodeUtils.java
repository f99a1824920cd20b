/*
 * Encodes text as a QR code with ZXing and paints it into a black-on-white ARGB bitmap, returning
 * null if encoding fails.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;

public class QrCodeUtils {
    public static Bitmap createQrCode(String content, int size) {
        EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Margin 0 removes the quiet zone, so the code reaches the bitmap's edges.
        hints.put(EncodeHintType.MARGIN, 0);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = null;
        try {
            bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The bitmap takes the dimensions read back from the matrix rather than the requested
        // size.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row: a 200 by 200 matrix gives 40,000 entries, and module
            // (5, 2) lands at index 2*200+5 = 405.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap scaledQrCodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        scaledQrCodeBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return scaledQrCodeBitmap;
    }

}
