/*
 * Holds a list of topics and an encryptedTopics list, and compares two responses by their contents
 * without regard to order.
 */
package app.topics

import java.util.Objects

class TopicsResponse(val topics: List<Any?>) {
    /**
     * A val set only here with no constructor input, so it is empty for every instance.
     */
    val encryptedTopics: List<Any?> = emptyList()

    // Order-insensitive comparison: sizes first, then the contents as sets.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is TopicsResponse) {
            return false
        }

        val otherName = other.topics
        val otherNames = other.encryptedTopics

        // The size check keeps apart lists with the same distinct items but different lengths: [a,
        // b] and [a, a, b] are unequal even though their sets match.
        if (this.topics.size != otherName.size) {
            return false
        }

        if (this.encryptedTopics.size != otherNames.size) {
            return false
        }

        return HashSet(this.topics) == HashSet(otherName) &&
            HashSet(this.encryptedTopics) == HashSet(otherNames)
    }

    override fun hashCode(): Int = Objects.hash(topics, encryptedTopics)

    override fun toString(): String = "GetTopicsResponse: " +
        "Topics=" + topics +
        ", EncryptedTopics=" + encryptedTopics
}
