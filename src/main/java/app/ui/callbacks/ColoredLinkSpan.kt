/*
 * A clickable text span for the intro screen that paints its text in a given color. When tapped,
 * it passes the activity, a string resource chosen by mode and its url to e_2.j. The mode changes
 * only which resource is passed.
 */
package app.ui.callbacks

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.facebook.appevents.e_2
import com.pelnotra.music.app.ui.activity.IntroActivity

class ColoredLinkSpan(private val activity: IntroActivity, private val url: String, private val color: Int, private val mode: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        when (mode) {
            0 -> e_2.j(activity, activity.getString(2131952340), url)
            else -> e_2.j(activity, activity.getString(2131952448), url)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (mode) {
            0 -> {
                // The default link drawing (link color and underline) is applied first, so the
                // given color replaces only the color. Both branches do the same.
                super.updateDrawState(ds)
                ds.color = color
            }
            else -> {
                super.updateDrawState(ds)
                ds.color = color
            }
        }
    }
}
