package app.collect

/*
 * Declared, constructor only, until the first-commit app/collect/ActivityCallback.kt (G2's glue) comes
 * in: MultiTypeItemAdapter's link constructor takes it. It does nothing. Delete this file when that one builds.
 */
class ActivityCallback(val target: Any?, val kind: Int) : functions.Callback2 {
    override fun invoke(first: Any?, second: Any?): Any? = Unit
}
