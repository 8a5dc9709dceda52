package folderlist

import com.pelnotra.music.app.fragments.video.VideoItem

/** A folder of the folders tab ([id] is its path) with its videos. */
data class FolderItem(val id: String, val name: String, val videos: List<VideoItem>)
