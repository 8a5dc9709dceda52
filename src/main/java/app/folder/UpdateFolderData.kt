/*
 * Holds a folder list; data-class equality compares lists element-wise.
 */
package app.folder

import app.data.FolderData

data class UpdateFolderData(val folderDataList: List<FolderData>)
