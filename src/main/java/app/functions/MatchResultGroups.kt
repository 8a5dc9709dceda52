package app.functions

/** A match's group values: group 0 (the whole match) and each capturing group, "" for one not matched. */
class MatchResultGroups(val matchResult: MatchResultImpl) : AbstractList<String>() {
    /**
     * groupCount() leaves out group 0, hence the +1.
     */
    override val size: Int get() = matchResult.matcher.groupCount() + 1

    override fun get(index: Int): String = matchResult.matcher.group(index) ?: ""
}
