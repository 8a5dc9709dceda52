package strings

/** The feedback text's pieces. */
object StringFormat {
    /**
     * Plain concatenation: concat("ab", "cd") is "abcd", with no separator.
     */
    fun concat(first: String, second: String): String = first + second

    /** Appends [middle] and [end] to [builder] and returns the text (LibraryVersion.toString). */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, middle: String, end: String): String =
        builder.append(middle).append(end).toString()
}
