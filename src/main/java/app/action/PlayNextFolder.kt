/*
 * Folder event asking to queue the folder at folderPath to play next.
 */
package app.action

import android.content.Context
import folder.FolderEvent

data class PlayNextFolder(val context: Context, val folderPath: String) : FolderEvent() {
    override fun toString(): String {
        return "PlayNext(context=$context, folderPath=$folderPath)"
    }
}
