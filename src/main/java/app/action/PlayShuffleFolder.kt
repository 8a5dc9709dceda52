/*
 * Folder event asking to shuffle-play the songs under folderPath, carrying the context to use.
 */
package app.action

import android.content.Context
import folder.FolderEvent

data class PlayShuffleFolder(
    val context: Context,
    val folderPath: String,
) : FolderEvent() {
    override fun toString(): String {
        return "PlayShuffle(context=$context, folderPath=$folderPath)"
    }
}
