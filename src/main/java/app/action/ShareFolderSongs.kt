/*
 * Folder event asking to share the songs of the folder at folderPath.
 */
package app.action

import android.content.Context
import folder.FolderEvent

data class ShareFolderSongs(val context: Context, val folderPath: String) : FolderEvent() {
    override fun toString(): String {
        return "ShareSongs(context=$context, folderPath=$folderPath)"
    }
}
