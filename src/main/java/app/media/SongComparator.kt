/*
 * Orders songs, albums, artists, folders, genres, playlists, ordered items or bare Longs by one
 * rule, chosen by the integer mode given at construction. Each call casts both arguments to the
 * type its mode expects and passes a key to compareValues, so a list must hold only that type or
 * the sort fails with ClassCastException. Putting b before a reverses the order, which is how the
 * descending modes work. Several modes repeat others: 3 and 5 match, as do 16 and 20, 21 and 25,
 * and 0, 1, 2 with 22, 23, 24.
 */
package app.media

import app.data.AlbumData
import app.data.ArtistData
import app.data.FolderData
import app.data.GenresData
import app.data.PlaylistWithSongListData
import app.data.SongData
import app.order.OrderedItem
import java.util.Comparator
import java.util.Locale

class SongComparator(private val mode: Int) : Comparator<Any?> {

    companion object {
        /**
         * Mode 6 compares the elements as Long, so this shared instance only sorts collections of
         * boxed Long values, smallest first.
         */
        val DEFAULT_SORT: SongComparator = SongComparator(6)
    }

    override fun compare(a: Any?, b: Any?): Int {
        // Any mode above 28 or below 0 falls to the last branch, which sorts playlists by song
        // count, largest first.
        return when (mode) {
            // This is descending: with durations 3000 and 5000, compareValues(5000, 3000) is
            // positive, so the 3000 song sorts after the 5000 one.
            0 -> compareValues(
                (b as SongData).duration,
                (a as SongData).duration
            )
            1 -> compareValues(
                (b as SongData).size,
                (a as SongData).size
            )
            2 -> compareValues(
                (b as SongData).dateModified,
                (a as SongData).dateModified
            )
            // Uppercasing with Locale.ROOT makes "abc" and "ABC" compare equal and keeps the
            // result independent of the device language.
            3 -> compareValues(
                (b as SongData).title.uppercase(Locale.ROOT),
                (a as SongData).title.uppercase(Locale.ROOT)
            )
            4 -> compareValues(
                (a as SongData).title.uppercase(Locale.ROOT),
                (b as SongData).title.uppercase(Locale.ROOT)
            )
            5 -> compareValues(
                (b as SongData).title.uppercase(Locale.ROOT),
                (a as SongData).title.uppercase(Locale.ROOT)
            )
            6 -> compareValues(
                a as Long,
                b as Long
            )
            // The sign of the difference decides: orders 2 and 5 give -3, so the item with order 2
            // comes first.
            7 -> {
                val orderA = (a as OrderedItem).order
                orderA - (b as OrderedItem).order
            }
            // Album and artist names are compared as stored, so case matters here, unlike in the
            // folder, genre and playlist modes.
            8 -> compareValues(
                (a as AlbumData).albumName,
                (b as AlbumData).albumName
            )
            9 -> compareValues(
                (b as AlbumData).albumName,
                (a as AlbumData).albumName
            )
            10 -> compareValues(
                (a as ArtistData).artist,
                (b as ArtistData).artist
            )
            11 -> compareValues(
                (b as ArtistData).artist,
                (a as ArtistData).artist
            )
            12 -> compareValues(
                (a as FolderData).folderName.uppercase(Locale.ROOT),
                (b as FolderData).folderName.uppercase(Locale.ROOT)
            )
            13 -> compareValues(
                (b as FolderData).folderName.uppercase(Locale.ROOT),
                (a as FolderData).folderName.uppercase(Locale.ROOT)
            )
            14 -> compareValues(
                (a as GenresData).genresName.uppercase(Locale.ROOT),
                (b as GenresData).genresName.uppercase(Locale.ROOT)
            )
            15 -> compareValues(
                (b as GenresData).genresName.uppercase(Locale.ROOT),
                (a as GenresData).genresName.uppercase(Locale.ROOT)
            )
            // Unlike modes 3 to 5, these title modes do not uppercase, so uppercase letters sort
            // before lowercase ones.
            16 -> compareValues(
                (a as SongData).title,
                (b as SongData).title
            )
            17 -> compareValues(
                (a as SongData).duration,
                (b as SongData).duration
            )
            18 -> compareValues(
                (a as SongData).size,
                (b as SongData).size
            )
            19 -> compareValues(
                (a as SongData).dateModified,
                (b as SongData).dateModified
            )
            20 -> compareValues(
                (a as SongData).title,
                (b as SongData).title
            )
            21 -> compareValues(
                (b as SongData).title,
                (a as SongData).title
            )
            22 -> compareValues(
                (b as SongData).duration,
                (a as SongData).duration
            )
            23 -> compareValues(
                (b as SongData).size,
                (a as SongData).size
            )
            24 -> compareValues(
                (b as SongData).dateModified,
                (a as SongData).dateModified
            )
            25 -> compareValues(
                (b as SongData).title,
                (a as SongData).title
            )
            26 -> compareValues(
                (a as PlaylistWithSongListData).playlistData.playlistName.uppercase(Locale.ROOT),
                (b as PlaylistWithSongListData).playlistData.playlistName.uppercase(Locale.ROOT)
            )
            // Compares the number of songs in each playlist, fewest first; the last branch gives
            // the reverse.
            27 -> compareValues(
                (a as PlaylistWithSongListData).songDataList.size,
                (b as PlaylistWithSongListData).songDataList.size
            )
            28 -> compareValues(
                (b as PlaylistWithSongListData).playlistData.playlistName.uppercase(Locale.ROOT),
                (a as PlaylistWithSongListData).playlistData.playlistName.uppercase(Locale.ROOT)
            )
            else -> compareValues(
                (b as PlaylistWithSongListData).songDataList.size,
                (a as PlaylistWithSongListData).songDataList.size
            )
        }
    }
}
