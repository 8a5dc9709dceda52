package app.functions

class MatchGroupCollection(val matchResult: MatchResultImpl) : AbstractCollection<MatchGroup?>() {
    /**
     * One entry per capturing group plus group 0 for the whole match. For example, pattern
     * "(a)(b)" gives size 3.
     */
    override val size: Int get() = matchResult.matcher.groupCount() + 1

    /**
     * Group 0 always exists, so the collection is never empty.
     */
    override fun isEmpty(): Boolean = false

    override fun contains(element: MatchGroup?): Boolean = super.contains(element)

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<MatchGroup?> {
        // Maps indices 0 until size through getGroup via switchId 0.
        return indices.asSequence().map(IndexedLambda(this, 0)).iterator() as Iterator<MatchGroup?>
    }

    fun getGroup(index: Int): MatchGroup? {
        // A group that took no part in the match has a negative start and yields null.
        with(matchResult.matcher) {
            val range = start(index) until end(index)
            return if (range.start >= 0) MatchGroup(group(index), range) else null
        }
    }
}
