/*
 * Handles SongListAdapter row clicks. With type 0 it sets the click-to-song preference, then
 * passes the song and the adapter's whole current list to onSongsChanged. Other types pass only
 * the song to onSongClicked.
 */
package app.songs

import app.data.SongData
import app.prefs.AppPreferences

/**
 * Click listener for Song Adapter
 */
class SongClickListener(
    val adapter: SongListAdapter,
    val songData: SongData,
    val type: Int
) : (Any?) -> Any {

    override fun invoke(t1: Any?): Any {
        when (type) {
            0 -> {
                AppPreferences.setClickToSong(true)
                adapter.onSongsChanged.invoke(songData, adapter.items)
            }

            else -> adapter.onSongClicked.invoke(songData)
        }

        return Unit
    }
}
