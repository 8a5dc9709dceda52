package playback

/** The `toString` text of a one-value event: prefix, the value, suffix. */
object StringFormats {
    /**
     * For example, concat(42, "Seek(", ")") gives "Seek(42)".
     */
    @JvmStatic
    fun concat(value: Long, prefix: String, suffix: String): String = prefix + value + suffix
}
