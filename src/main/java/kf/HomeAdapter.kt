package kf

import app.data.SongData
import com.pelnotra.music.app.R
import com.pelnotra.music.app.adapter.song.SongAdapter
import com.pelnotra.music.app.ui.activity.main.main.MainActivity

/** The older home's list of the library's songs ([items]). */
class HomeAdapter(activity: MainActivity) : SongAdapter(activity, ArrayList(), R.layout.item_list, null) {
    /**
     * The setter copies into a fresh ArrayList, so later edits to the caller's list do not reach
     * the adapter.
     */
    var items: List<SongData>
        get() = songs
        set(value) { songs = ArrayList(value) }
}
