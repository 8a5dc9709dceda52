/*
 * Pairs a nullable tracker and an executor with mutable listener and layoutState fields that start
 * null.
 */
package app.window

import Fc.t0_2
import androidx.window.layout.u_2
import layout.LayoutState
import java.util.concurrent.Executor

class WindowLayoutHolder(
    val tracker: u_2?,
    val executor: Executor
) {
    var listener: t0_2? = null
    var layoutState: LayoutState? = null
}
