/*
 * Singleton cache key that adds no bytes to a digest; it does not override equals, so only the
 * same instance compares equal.
 */
package cachekey;

import diskcache.CacheKey;

import java.security.MessageDigest;

public final class EmptySignature implements CacheKey {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void updateDigest(MessageDigest messageDigest) {}

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
