package app.functions

import java.util.regex.Matcher

class MatchResultImpl(
    val matcher: Matcher,
    val input: CharSequence)
{
    var groupList: MatchResultGroups? = null

    /**
     * A collection of matcher's all capturing groups, including the whole match.
     */
    val groupCollection: MatchGroupCollection = MatchGroupCollection(this)

    /**
     * Group list of this match, created on first use.
     */
    val groups: List<*>
        get() {
            if (groupList == null) {
                groupList = MatchResultGroups(this)
            }
            // The list is built on first read and reused after that.
            return groupList!!
        }

    /**
     * The range of indices in the original string where the match result was captured.
     */
    val range: IntRange get() = with(matcher) { start() until end() }

    /**
     * Returns a MatchResult instance for the next match,
     * or null if there are no more matches.
     */
    fun next(): MatchResultImpl? {
        // After an empty match, the search moves on one character so find does not return the same
        // empty match again. For example, an empty match at 3 resumes at 4.
        val nextIndex = matcher.end() + if (matcher.end() == matcher.start()) 1 else 0

        // nextIndex may equal input.length, where an empty match can still occur, but must not
        // exceed it.
        if (nextIndex > input.length) {
            return null
        }

        // A fresh Matcher leaves this result's matcher state unchanged.
        val nextMatch = matcher.pattern().matcher(input)
        if (!nextMatch.find(nextIndex)) {
            return null
        }
        return MatchResultImpl(nextMatch, input)
    }
}
