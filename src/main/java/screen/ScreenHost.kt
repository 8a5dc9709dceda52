package screen

/** A screen's system-bar wishes as the exit survey declares them (bars light or dark). */
interface ScreenHost {
    /**
     * True means a light bar, which takes dark icons.
     */
    fun usesLightStatusBar(): Boolean
    fun usesLightNavigationBar(): Boolean
}
