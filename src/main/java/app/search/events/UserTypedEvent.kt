/*
 * Carries the search text as typed; the text watcher dispatches it on each change.
 */
package app.search.events

data class UserTypedEvent(val text: String) : com.bumptech.glide.c_2() {
    override fun toString(): String = "OnUserTyped(text=$text)"
}
