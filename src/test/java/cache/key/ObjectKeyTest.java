/*
 * Checks that ObjectKey equality, hash code and disk-cache digest follow the value of the wrapped
 * object rather than its identity.
 */
package cache.key;

import org.junit.Test;

import java.security.MessageDigest;

import static org.junit.Assert.*;

public class ObjectKeyTest {
    static byte[] digest(ObjectKey key, boolean signed) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(md);
        // Feeding EmptySignature as well lets the test compare against a bare key; the assertion
        // below requires that it adds no bytes.
        if (signed) EmptySignature.getInstance().updateDiskCacheKey(md);
        return md.digest();
    }

    @Test
    public void equalObjectsGiveEqualKeys() throws Exception {
        ObjectKey a = new ObjectKey(new String("url")), b = new ObjectKey(new String("url"));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertArrayEquals(digest(a, false), digest(b, true));
        assertNotEquals(a, new ObjectKey("other"));
        assertThrows(NullPointerException.class, () -> new ObjectKey(null));
    }
}
