package app.ui.callbacks

/** SheetStateCallback's step after the break interstitial of a sheet drag: kind 0, the sheet has already moved, so nothing is left. */
class SheetCollapseAction(val kind: Int) : () -> Any? {
    /**
     * Returns Unit for every kind and has no side effect.
     */
    override fun invoke(): Any? = Unit
}
