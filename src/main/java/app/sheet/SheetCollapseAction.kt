package app.sheet

import app.splash.SplashAdState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Kind 2: a second after the splash ad closes, other interstitials may show again. */
class SheetCollapseAction(private val kind: Int, private val arg: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any other kind does nothing, and arg is never read.
        if (kind == 2) {
            // The one-second wait keeps other interstitials off right after the splash ad closes.
            delay(1000)
            SplashAdState.blockingOthers = false
        }
    }
}
