package injection

/** A screen that hands out its DI component. */
interface ComponentSource {
    /**
     * The component comes back as Any, so callers cast it to the type they use.
     */
    fun component(): Any
}
