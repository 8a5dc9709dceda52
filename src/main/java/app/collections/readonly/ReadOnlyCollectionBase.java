/*
 * Abstract subclass of CollectionSizes that declares no members of its own.
 */
package app.collections.readonly;

public abstract class ReadOnlyCollectionBase extends CollectionSizes {
}
