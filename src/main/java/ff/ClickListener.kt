package ff

import android.view.View
import androidx.fragment.app.Fragment
import com.pelnotra.music.app.ui.activity.main.video.PageVideos

/** The older tabs' buttons by kind; 5 is the videos tab's button: the video page's sort sheet. */
class ClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Other kinds do nothing. Nothing happens when the parent fragment is not a
            // PageVideos.
            5 -> (fragment.parentFragment as? PageVideos)?.showSortDialog()
        }
    }
}
