package app.functions

/*
 * Declared, constructor only, until the first-commit app/functions/IndexedLambda.kt (G4's glue) comes
 * in: SelectableListAdapter's tab constructors take it. It does nothing. Delete this file when that one builds.
 */
class IndexedLambda(val captured: Any?, val switchId: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = Unit
}
