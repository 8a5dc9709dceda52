package strings

/** The feedback text's pieces. */
object StringFormat {
    fun concat(first: String, second: String): String = first + second
}
