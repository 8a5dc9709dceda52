package app.songs

import app.data.AlbumData
import app.data.ArtistData
import app.data.FolderData
import app.data.GenresData
import app.data.PlaylistData
import app.data.SongData
import com.pelnotra.music.app.model.BottomSheetMenuItem

/** The rows of the list adapters. */
data class AlbumItem(val album: AlbumData)

/**
 * These are data classes, so rows with equal fields are equal and hash alike.
 */
data class ArtistItem(val artist: ArtistData)

data class FolderItem(val folder: FolderData)

data class FolderSongItem(val song: SongData)

data class GenreItem(val genresData: GenresData)

/** A playlist row: [cover] is the cover song, [coverPath] the first song's path ("" when empty). */
data class PlaylistEntry(
    val playlist: PlaylistData,
    val songCount: Int,
    val duration: Long,
    val cover: SongData?,
    val coverPath: String
)

/**
 * Two entries for the same menu item differ when isSelected differs.
 */
data class MenuItemState(val menuItem: BottomSheetMenuItem, val isSelected: Boolean)

/**
 * iconRes and titleRes are resource ids, not text.
 */
data class ExternalLinkItem(val url: String, val iconRes: Int, val titleRes: Int)
