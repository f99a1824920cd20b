package util;

import android.os.Environment;
import android.os.StatFs;

import app.util.MediaCounter;

public class StorageUtils {
    public static class StorageInfo {
        public long total;
        public long unused;
        public int imageCount;
    }

    /**
     * Size and free space of the data partition in bytes, and the number of images on the device.
     */
    public static StorageInfo getStorageInfo() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        StorageInfo info = new StorageInfo();
        info.total = stat.getTotalBytes();
        info.unused = stat.getAvailableBytes();
        info.imageCount = MediaCounter.countExternalImages();
        return info;
    }
}
