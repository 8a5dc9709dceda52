/*
 * Folder more-menu action to show add-to-playlist for songList.
 */
package app.action

data class ShowAddToPlaylist(val songList: List<*>) : app.action.FolderMoreAction() {
    override fun toString(): String {
        return "ShowAddToPlaylist(songList=${songList}" + ")"
    }
}
