package app.collections.readonly

/** Kotlin's `getOrNull` as `dispatch.DispatchTask` calls it, index first. */
object ListUtils {
    /**
     * A negative or too-large index gives null instead of throwing.
     */
    fun getOrNull(index: Int, array: IntArray): Int? = array.getOrNull(index)
}
