package cache.key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * An empty {@link Key} that adds nothing to the disk cache key.
 */
public final class EmptySignature implements Key {

    /**
     * The key is stateless and writes no bytes, so this one shared instance serves every caller.
     */
    public static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * Returns a singleton empty key.
     */
    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    // Do nothing.
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
