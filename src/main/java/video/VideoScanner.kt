package video

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore.Video.Media
import com.pelnotra.music.app.fragments.video.Folder
import com.pelnotra.music.app.fragments.video.Quality
import com.pelnotra.music.app.fragments.video.VideoItem
import com.pelnotra.music.app.model.SortType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The device's videos, read from MediaStore. [kind] is the value FactoryProvider passes (1); no
 * code tells what else it selects, so every scanner reads all videos.
 */
class VideoScanner(private val context: Context, private val kind: Int) {

    /**
     * The MediaStore query blocks, so it runs on the IO dispatcher, with no filter and no paging.
     */
    suspend fun getVideos(sortBy: SortType, sortOrder: SortType): List<VideoItem> = withContext(Dispatchers.IO) {
        query(sortBy, sortOrder, "", Int.MAX_VALUE, 0)
    }

    /** Up to [limit] videos from [offset] on, in the given sort; a non-empty [like] keeps the titles containing it. */
    fun query(sortBy: SortType, sortOrder: SortType, like: String, limit: Int, offset: Int): List<VideoItem> {
        // Only duration, size and date added have their own columns; any other sort key falls back
        // to the case-blind title.
        val column = when (sortBy) {
            SortType.Duration -> Media.DURATION
            SortType.Size -> Media.SIZE
            SortType.DateAdded -> Media.DATE_ADDED
            else -> "${Media.TITLE} COLLATE NOCASE"
        }
        // Only Descending gives DESC; any other order value sorts ascending.
        val order = "$column " + if (sortOrder == SortType.Descending) "DESC" else "ASC"
        val selection = if (like.isEmpty()) null else "${Media.TITLE} LIKE ?"
        // The wildcards on both sides match the text anywhere in the title.
        val args = if (like.isEmpty()) null else arrayOf("%$like%")
        // The cursor starts before row 0; for offset 20 it moves to row 19, so the first row read
        // is 20. An offset past the end, or a null cursor, gives an empty list.
        return context.contentResolver.query(Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, args, order)?.use { cursor ->
            if (offset > 0 && !cursor.moveToPosition(offset - 1)) return emptyList()
            generateSequence { if (cursor.moveToNext()) cursor.toVideo() else null }.take(limit).toList()
        } ?: emptyList()
    }

    /**
     * Columns are read by index, so PROJECTION's order must stay as listed.
     */
    private fun Cursor.toVideo(): VideoItem {
        val path = getString(1) ?: ""
        // An empty path has no parent; the folder then keeps its bucket name, or falls back to an
        // empty name and path.
        val parent = File(path).parentFile
        // The shorter side of the frame decides the class, so portrait videos count like landscape ones.
        val side = minOf(getInt(5), getInt(6))
        // 1920×1080 and 1080×1920 both have a short side of 1080, so both are FHD; 3840×2160 is
        // UHD; 640×480 is SD.
        val quality = when {
            side >= 2160 -> Quality.UHD
            side >= 1080 -> Quality.FHD
            side >= 720 -> Quality.HD
            else -> Quality.SD
        }
        return VideoItem(
            id = getLong(0).toString(), filePath = path, title = getString(2) ?: "", quality = quality,
            fileSize = getLong(3), duration = getLong(4),
            folder = Folder(getString(7) ?: parent?.name ?: "", parent?.path ?: "")
        )
    }

    private companion object {
        val PROJECTION = arrayOf(
            Media._ID, Media.DATA, Media.TITLE, Media.SIZE, Media.DURATION, Media.WIDTH, Media.HEIGHT,
            Media.BUCKET_DISPLAY_NAME
        )
    }
}
