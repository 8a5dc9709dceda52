package dispatch

import android.widget.LinearLayout
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.ChangeEQPage

/*
 * Declared until the first-commit dispatch/DispatchTask.kt comes in (its other kinds are ad-SDK and
 * library internals; cutting them is more first-commit lines than this issue may change). Only its
 * app kind, which ChangeEQPage posts as `DeferredTask(bandCount, 8, page, llSliders)`: once the row
 * is laid out, the band sliders share its width when all fit at 50dp, else each keeps 50dp.
 * Delete this file when that one builds.
 */
class DispatchTask(val index: Int, val kind: Int, val target: Any, val payload: Any?) : Runnable {
    override fun run() {
        val page = target as ChangeEQPage
        val row = payload as LinearLayout
        if (page.bandViews.size != index) return
        val width = (page.resources.displayMetrics.density * 50f).toInt()
        val fits = width * index < row.width
        for (view in page.bandViews) {
            view.layoutParams = LinearLayout.LayoutParams(if (fits) 0 else width, LinearLayout.LayoutParams.MATCH_PARENT, if (fits) 1f else 0f)
        }
    }
}
