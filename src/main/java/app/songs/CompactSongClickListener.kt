package app.songs

import app.data.SongData

/** Click listener of a compact song row: 0 the row (plays within the list), else its button. */
class CompactSongClickListener(
    val adapter: SongListAdapter,
    val songData: SongData,
    val type: Int
) : (Any?) -> Any {

    override fun invoke(t1: Any?): Any {
        // The argument is ignored, and every type other than 0 counts as the button.
        when (type) {
            0 -> adapter.onSongsChanged.invoke(songData, adapter.items)
            else -> adapter.onSongClicked.invoke(songData)
        }
        return Unit
    }
}
