package app.action

import android.content.Context
import folder.FolderEvent

/** Folder "more" menu: add the folder's songs to a playlist. */
data class AddFolderToPlaylist(val context: Context, val folderPath: String) : FolderEvent()

/** Folder "more" menu: add the folder's songs to the queue. */
data class AddFolderToQueue(val context: Context, val folderPath: String) : FolderEvent()

/** Folder "more" menu: delete the folder's songs. */
data class RequestDeleteFolder(val context: Context, val folderPath: String) : FolderEvent()
