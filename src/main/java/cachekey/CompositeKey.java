/*
 * Cache key that combines a wrapped key with an int: the digest is fed the wrapped key's bytes
 * first and then the int, and both equality and hash cover both parts.
 */
package cachekey;

import diskcache.CacheKey;
import util.HashUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class CompositeKey implements CacheKey {
    public final int value;
    public final CacheKey key;

    public CompositeKey(int value, CacheKey key) {
        this.value = value;
        this.key = key;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        key.updateDigest(messageDigest);
        // ByteBuffer is big-endian by default, so value 1 adds bytes 00 00 00 01 after the wrapped
        // key's contribution.
        messageDigest.update(ByteBuffer.allocate(4).putInt(value).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CompositeKey) {
            CompositeKey other = (CompositeKey) o;
            // A null wrapped key would throw here, since key.equals is called without a check.
            return value == other.value && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(value, key);
    }
}
