package appresume

/** The app-resume state the full-screen native ad screens set while they are up. */
object AppResumeProcess {
    /**
     * A plain process-wide var; it stays true until something sets it false.
     */
    var dontNeedShowSplash = false
}
