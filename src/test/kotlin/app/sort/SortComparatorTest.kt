/*
 * Pins the ordering of several SortComparator modes over history text, favourite and history rows,
 * files and song titles. Each test sorts a small list and compares one key against the expected
 * order.
 */
package app.sort

import app.data.HistoryTextData
import app.data.SongData
import app.db.entity.FavoriteEntity
import app.db.entity.HistorySongEntity
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SortComparatorTest {
    @Test
    fun historyAndFavouritesSortByTime() {
        val texts = listOf(HistoryTextData("a", 1), HistoryTextData("b", 3), HistoryTextData("c", 2))
        // Mode 3 orders by the number field, largest first: 3, 2, 1 gives b, c, a.
        assertEquals(listOf("b", "c", "a"), texts.sortedWith(SortComparator(3)).map { it.text })
        val favourites = listOf(FavoriteEntity(1, "/1", 30), FavoriteEntity(2, "/2", 10))
        // Mode 10 puts song 2 (third value 10) before song 1 (30).
        assertEquals(listOf(2L, 1L), favourites.sortedWith(SortComparator(10)).map { it.songId })
        val history = listOf(HistorySongEntity(1, "/1", 5, 9), HistorySongEntity(2, "/2", 8, 1))
        assertEquals(listOf(2L, 1L), history.sortedWith(SortComparator(11)).map { it.songId })
        // Modes 11 and 12 give opposite orders for the same two rows.
        assertEquals(listOf(1L, 2L), history.sortedWith(SortComparator(12)).map { it.songId })
    }

    @Test
    fun filesSortNewestFirst() {
        val dir = Files.createTempDirectory("sort").toFile()
        // Setting the times explicitly means the order can't depend on how fast the files were
        // written; mode 9 puts the later time first.
        val old = File(dir, "old").apply { writeText("o"); setLastModified(1_000_000L) }
        val new = File(dir, "new").apply { writeText("n"); setLastModified(9_000_000L) }
        assertEquals(listOf(new, old), listOf(old, new).sortedWith(SortComparator(9)))
    }

    @Test
    fun songTitlesIgnoreCaseBothWays() {
        val songs = listOf("beta", "Alpha", "gamma").map { SongData.Empty.copy(title = it) }
        // Mode 14 sorts titles A to Z and mode 19 Z to A.
        assertEquals(listOf("Alpha", "beta", "gamma"), songs.sortedWith(SortComparator(14)).map { it.title })
        assertEquals(listOf("gamma", "beta", "Alpha"), songs.sortedWith(SortComparator(19)).map { it.title })
    }
}
