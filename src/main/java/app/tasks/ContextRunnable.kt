package app.tasks

import android.app.Activity
import android.content.Context
import com.pelnotra.music.app.ui.activity.SplashActivity

/** Kind 2: the splash ad is done, so the splash goes on to its next screen. */
class ContextRunnable(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        // Any other kind, a context that is not an activity, or a finishing activity does nothing.
        if (kind == 2 && context is Activity && !context.isFinishing) SplashActivity.openNextScreen(context)
    }
}
