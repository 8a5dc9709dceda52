/*
 * Holds one history text entry together with its timestamp.
 */
package app.data

data class HistoryTextData(
    val text: String,
    val timestamp: Long
)
