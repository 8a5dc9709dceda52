/*
 * Folder more-menu action asking to delete the songs in songList.
 */
package app.action

data class DeleteFolder(val songList: List<*>) : app.action.FolderMoreAction() {
    override fun toString(): String {
        return "DeleteFolder(songList=${songList}" + ")"
    }
}
