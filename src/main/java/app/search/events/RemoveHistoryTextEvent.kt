/*
 * Carries one history text to remove; dispatched when a history entry is deleted.
 */
package app.search.events

data class RemoveHistoryTextEvent(val text: String) : com.bumptech.glide.c_2() {
    override fun toString(): String = "RemoveHistoryText(text=$text)"
}
