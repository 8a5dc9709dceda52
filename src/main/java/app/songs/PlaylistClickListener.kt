package app.songs

import app.ui.adapter.SelectableListAdapter

/**
 * A playlist row's tap (0: the adapter's source gets the playlist id) or its more button (1: the item
 * listener gets the id, name, first song's path and song count).
 */
class PlaylistClickListener(val adapter: SelectableListAdapter, val item: PlaylistEntry, val type: Int) : (Any?) -> Any? {
    /**
     * Type 0 passes only the id; any other type needs a four-argument handler, or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: Any?): Any? {
        val playlist = item.playlist
        return if (type == 0) (adapter.source as (Any?) -> Any?).invoke(playlist.playlistId)
        else (adapter.selected as (Any?, Any?, Any?, Any?) -> Any?)
            .invoke(playlist.playlistId, playlist.playlistName, item.coverPath, item.songCount)
    }
}
