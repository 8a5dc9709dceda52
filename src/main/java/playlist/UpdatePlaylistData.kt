/*
 * Event carrying a refreshed list of playlist data.
 */
package playlist

data class UpdatePlaylistData(val dataList: List<*>) : PlaylistEvent() {
    override fun toString(): String = "OnUpdatePlaylistData(dataList=$dataList)"
}
