/*
 * Map interface that adds a single snapshot method returning Object.
 */
package app.collections.readonly;

import java.util.Map;

import app.markers.KotlinIterable;

public interface ReadOnlyMap<K, V> extends Map<K, V>, KotlinIterable {
    Object snapshot();
}
