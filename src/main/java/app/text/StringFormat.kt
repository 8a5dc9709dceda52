package app.text

/**
 * Example: wrap(3, "A(", ")") returns "A(3)"; no separator is added.
 */
object StringFormat {
    /** [prefix], the number, [suffix]: the toString of the events that carry one number. */
    @JvmStatic
    fun wrap(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}
