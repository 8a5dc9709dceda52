package ef

import android.view.View
import com.pelnotra.music.app.fragments.home.HomeFragment
import com.pelnotra.music.app.fragments.home.mainActivity
import com.pelnotra.music.app.ui.activity.main.MainPageData

/** The older home's history, last-added and top-played buttons: the playlists tab holds those lists now. */
class LastAddedClickListener(private val fragment: HomeFragment, private val kind: Int) : View.OnClickListener {
    /**
     * kind is never read, so every button goes to the playlists tab. Nothing happens when the
     * fragment has no main activity.
     */
    override fun onClick(v: View) {
        fragment.mainActivity()?.navigateTo(MainPageData.Playlists.page)
    }
}

/**
 * The top-played button shares the same behaviour.
 */
typealias TopPlayedClickListener = LastAddedClickListener
