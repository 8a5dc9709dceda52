package app.ui.adapter

/*
 * Declared, constructor only, until the first-commit app/ui/adapter/ViewActionHandler.kt (G4's glue)
 * comes in: the list adapters construct it. It does nothing. Delete this file when that one builds.
 */
class ViewActionHandler(val caseId: Int, val target: Any?, val owner: Any?) : mb.b_2 {
    override fun invoke(p1: Any?): Any? = Unit
}
