package cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * A simple object wrapper that uses the object's toString() method to provide the disk cache key
 * and the object's equals() and hashCode() for comparison.
 */
public final class ObjectKey implements Key {
    public final Object key;

    public ObjectKey(@NonNull Object object) {
        // null is rejected here, so equals, hashCode and toString can use key directly.
        this.key = Preconditions.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        // Only another ObjectKey can be equal; a different Key type wrapping the same object is
        // not equal.
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + key +
                '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key comes from toString while equality uses equals, so objects that are equal
        // but print differently give different disk keys.
        messageDigest.update(key.toString().getBytes(CHARSET));
    }
}
