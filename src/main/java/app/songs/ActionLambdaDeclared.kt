package app.songs

/*
 * Declared, constructor only, until the first-commit app/songs/ActionLambda.kt (G5's glue) comes in:
 * MultiTypeItemAdapter constructs it. It does nothing. Delete this file when that one builds.
 */
class ActionLambda(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Unit {
    override fun invoke(arg: Any?) = Unit
}
