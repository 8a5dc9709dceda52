/*
 * Cache key wrapping a non-null object: the digest is fed value.toString() encoded with CHARSET,
 * while equals and hashCode delegate to the object itself.
 */
package cachekey;

import diskcache.CacheKey;
import util.Checks;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {
    public final Object value;

    public ObjectKey(Object value) {
        // Rejecting null here lets updateDigest, equals, hashCode and toString dereference value
        // without further checks.
        Checks.checkNotNull(value, "Argument must not be null");
        this.value = value;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Two objects with equal toString output feed identical bytes into the digest even if
        // equals says they differ.
        messageDigest.update(value.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey that = (ObjectKey) o;
            return value.equals(that.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + value + '}';
    }
}
