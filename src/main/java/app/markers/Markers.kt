package app.markers

/** Marker interfaces of the read-only collection classes (app.collections.readonly). */
interface KotlinIterable

/**
 * Marker only, with no members; it tags list classes apart from other iterables.
 */
interface KotlinList

interface KotlinSet
