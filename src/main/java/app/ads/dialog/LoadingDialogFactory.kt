/*
 * Builds and at once shows a progress dialog with an optional caption under the spinner; because
 * the dialog is not cancelable, the caller keeps the returned Dialog and dismisses it itself.
 */
package app.ads.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The "loading ad" dialog shown just before a full-screen ad: shown at once, not cancelable. */
object LoadingDialogFactory {
    fun create(activity: Activity): Dialog = createWithText(activity, "")

    fun createWithText(activity: Activity, text: String): Dialog {
        val content = LinearLayout(activity).apply {
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(activity))
            // An empty caption, which create passes, adds no text view, so only the spinner is
            // shown.
            if (text.isNotEmpty()) addView(TextView(activity).apply { this.text = text })
        }
        return Dialog(activity).apply {
            setContentView(content)
            setCancelable(false)
            show()
        }
    }
}
