package app.ui.scan

import actions.UiAction

/** Sets the number of selected scanned songs (select all sets it to the number of rows). */
class ActivityComponent(val count: Int) : UiAction()

/** Changes the number of selected scanned songs by delta (+1 checked, -1 unchecked). */
class SheetCollapseAction(val delta: Int) : UiAction()
