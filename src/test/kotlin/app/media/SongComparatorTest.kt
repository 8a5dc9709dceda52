/*
 * Pins what each integer mode of SongComparator means, both for song lists and for playlist lists.
 * Each mode picks one field and one direction, and a mode made for one type throws
 * ClassCastException when it is given the other.
 */
package app.media

import app.data.PlaylistData
import app.data.PlaylistSong
import app.data.PlaylistWithSongListData
import app.data.SongData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SongComparatorTest {
    /**
     * Starts from SongData.Empty, so the songs differ only in the fields the modes read.
     */
    private fun song(title: String, duration: Long = 0, size: Long = 0, date: Long = 0) =
        SongData.Empty.copy(title = title, duration = duration, size = size, dateModified = date)

    /**
     * Only the name and the number of entries matter to the playlist modes.
     */
    private fun playlist(name: String, songs: Int) =
        PlaylistWithSongListData(PlaylistData(name, name, 0), List(songs) { PlaylistSong(it.toLong(), 0, name, "") }, null)

    @Test
    fun songModesSortByTheirFieldAndDirection() {
        // Each field has a different order across the three songs, so every mode gives its own
        // distinct result.
        val songs = listOf(song("beta", 3000, 20, 5), song("Alpha", 5000, 10, 9), song("gamma", 1000, 30, 1))
        // Modes 0, 1 and 2 put the largest duration, size and date first.
        assertEquals(listOf(5000L, 3000L, 1000L), songs.sortedWith(SongComparator(0)).map { it.duration })
        assertEquals(listOf(30L, 20L, 10L), songs.sortedWith(SongComparator(1)).map { it.size })
        assertEquals(listOf(9L, 5L, 1L), songs.sortedWith(SongComparator(2)).map { it.dateModified })
        // 4 ignores case; 16 compares as written, so upper case comes first
        assertEquals(listOf("Alpha", "beta", "gamma"), songs.sortedWith(SongComparator(4)).map { it.title })
        // Mode 3 reverses title order: gamma, beta, Alpha.
        assertEquals(listOf("gamma", "beta", "Alpha"), songs.sortedWith(SongComparator(3)).map { it.title })
        assertEquals(listOf("Alpha", "beta", "gamma"), songs.sortedWith(SongComparator(16)).map { it.title })
        // Mode 17 sorts duration smallest first, the reverse of mode 0.
        assertEquals(listOf(1000L, 3000L, 5000L), songs.sortedWith(SongComparator(17)).map { it.duration })
    }

    @Test
    fun playlistModesSortByNameOrSongCount() {
        val lists = listOf(playlist("rock", 1), playlist("Jazz", 3), playlist("pop", 2))
        // 26 sorts names A to Z and 28 Z to A.
        assertEquals(listOf("Jazz", "pop", "rock"), lists.sortedWith(SongComparator(26)).map { it.playlistData.playlistName })
        assertEquals(listOf("rock", "pop", "Jazz"), lists.sortedWith(SongComparator(28)).map { it.playlistData.playlistName })
        // 27 and 29 sort by the number of songs, fewest first and most first.
        assertEquals(listOf(1, 2, 3), lists.sortedWith(SongComparator(27)).map { it.songDataList.size })
        assertEquals(listOf(3, 2, 1), lists.sortedWith(SongComparator(29)).map { it.songDataList.size })
    }

    @Test(expected = ClassCastException::class)
    fun aModeUsedOnTheWrongTypeThrows() {
        // DEFAULT_SORT is a mode for another type, so casting these songs inside the comparator
        // fails.
        listOf(song("a"), song("b")).sortedWith(SongComparator.DEFAULT_SORT)
    }
}
