/*
 * Describes one audio item from the media store and derives content URIs from its ids; Empty is a
 * placeholder with -1 numbers and blank text.
 */
package app.data

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import androidx.core.net.toUri

data class SongData(
    val id: Long,
    val displayName: String,
    val title: String,
    val album: String,
    val albumId: Long,
    val artist: String,
    val artistId: Long,
    val duration: Long,
    val data: String,   // Đường dẫn đầy đủ đến tệp
    val size: Long,
    val year: String,
    var genre: String,
    val track: String?,
    val dateModified: Long,
    val isSong: Boolean = true,
    val customCover: String = ""  // Đường dẫn tệp ảnh bìa tùy chỉnh, rỗng nếu không có
) {
    /**
     * Computed once at construction, e.g. id 42 gives the external audio content URI ending in
     * /42.
     */
    val songUri: Uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
    val albumArtUri: Uri = ContentUris.withAppendedId(
        "content://media/external/audio/albumart".toUri(), albumId
    )

    /**
     * Rebuilds the album-art URI on every call from a base ending in a slash, unlike the stored
     * albumArtUri.
     */
    fun buildAlbumArtUri(): Uri {
        return ContentUris.withAppendedId(
            "content://media/external/audio/albumart/".toUri(), albumId
        )
    }
    /**
     * E.g. title Intro and artist Band give "Intro - Band".
     */
    fun getTitleAndArtist() = "$title - $artist"
    companion object {
        val Empty = SongData(
            id = -1, displayName = "", title = "", album = "", albumId = -1,
            artist = "", artistId = -1, duration = -1, data = "", size = -1,
            year = "", genre = "", track = "", dateModified = -1, isSong = true, customCover = ""
        )
    }
}
