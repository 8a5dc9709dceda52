/*
 * Holds a folder's name, path and a mutable song count that starts at 1.
 */
package app.data

data class FolderData(
    val folderName: String,
    val folderPath: String,
    var numberSong: Int = 1
)
