package collect

import app.base.WebPageLauncher

/** Asks the last-added screen's view model to load its songs. */
object BottomSheetAction : WebPageLauncher()
