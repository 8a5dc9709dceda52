/*
 * Folder event asking to play the folder at folderPath, with a context.
 */
package app.action

import android.content.Context
import folder.FolderEvent

data class PlayFolder(val context: Context, val folderPath: String) : FolderEvent() {
    override fun toString(): String {
        return "Play(context=$context, folderPath=$folderPath)"
    }
}
