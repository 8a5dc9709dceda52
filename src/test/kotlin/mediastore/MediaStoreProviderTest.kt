/*
 * Tests MediaStoreProvider against real files in a temporary folder. setUp writes three tagged
 * WAVs, one of them in Sub and one with cover art, plus a text file and a zero-filled mp4. It then
 * points the provider at the folder and registers it under the "media" authority. The tests go
 * through the application's ContentResolver to query the audio and video tables, apply selection,
 * arguments, sort order and an item URI, and open item and album art streams.
 */
package mediastore

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.FileNotFoundException

@RunWith(RobolectricTestRunner::class)
class MediaStoreProviderTest {
    @get:Rule
    val temp = TemporaryFolder()
    /**
     * This is a getter, so the resolver is looked up on each use rather than once when the test
     * class is built.
     */
    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver
    private val audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    /**
     * The cover only has to come back unchanged from the album art URI.
     */
    private val cover = byteArrayOf(1, 2, 3, 4)

    @Before
    fun setUp() {
        val root = temp.root
        // The lengths of 3, 1 and 2 seconds show up as 3000, 1000 and 2000 in the duration column.
        writeTaggedWav(root, "b.wav", "Bravo", "Ann", "First", "Rock", 3, art = cover)
        writeTaggedWav(root.resolve("Sub"), "a.wav", "Alpha", "Bob", "Second", "Jazz", 1)
        writeTaggedWav(root, "c.wav", "Charlie", "Ann", "First", "Rock", 2)
        // Neither the text file nor the mp4 is expected in the audio table. The mp4 appears only
        // in the video table.
        root.resolve("notes.txt").writeText("not media")
        root.resolve("clip.mp4").writeBytes(ByteArray(64))
        MediaStoreProvider.folder = root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    /**
     * This returns the title column in cursor order, so the expected lists also check the sort.
     */
    private fun titles(selection: String?, args: Array<String>?, sort: String?, uri: Uri = audio): List<String> =
        resolver.query(uri, arrayOf("title"), selection, args, sort)!!.use { c ->
            List(c.count) { c.moveToPosition(it); c.getString(0) }
        }

    @Test
    fun queryReturnsEachSongWithItsTagsAndLength() {
        val columns = arrayOf("_id", "title", "artist", "album", "genre", "duration", "_data", "is_music", "relative_path")
        // Sorting by _id gives Alpha id 1, Bravo id 2 and Charlie id 3. relative_path is "Sub/"
        // for the subfolder file and empty at the root.
        val rows = resolver.query(audio, columns, null, null, "_id")!!.use { c ->
            List(c.count) { c.moveToPosition(it); List(columns.size) { i -> c.getString(i) } }
        }
        val root = temp.root.path
        assertEquals(listOf(
            listOf("1", "Alpha", "Bob", "Second", "Jazz", "1000", "$root/Sub/a.wav", "1", "Sub/"),
            listOf("2", "Bravo", "Ann", "First", "Rock", "3000", "$root/b.wav", "1", ""),
            listOf("3", "Charlie", "Ann", "First", "Rock", "2000", "$root/c.wav", "1", ""),
        ), rows)
        val video = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf("_id", "title", "duration", "mime_type"), null, null, null)!!
            .use { c -> List(c.count) { c.moveToPosition(it); List(4) { i -> c.getString(i) } } }
        // The mp4 takes id 4, after the three audio rows. Its title is the file name without the
        // extension, and its duration is 0.
        assertEquals(listOf(listOf("4", "clip", "0", "video/mp4")), video)
    }

    @Test
    fun selectionArgsSortOrderAndItemUriApply() {
        // Ann's songs are Bravo at 3000 and Charlie at 2000, both over 1000, so a descending title
        // sort gives Charlie then Bravo.
        assertEquals(listOf("Charlie", "Bravo"), titles("artist = ? AND duration > ?", arrayOf("Ann", "1000"), "title DESC"))
        // Sorting by duration 1000, 2000, 3000 gives Alpha, Charlie, Bravo.
        assertEquals(listOf("Alpha", "Charlie", "Bravo"), titles(null, null, "duration"))
        assertEquals(listOf("Alpha"), titles(null, null, null, ContentUris.withAppendedId(audio, 1)))
        assertEquals("audio/x-wav", resolver.getType(ContentUris.withAppendedId(audio, 1)))
    }

    private fun read(uri: Uri): ByteArray = resolver.openInputStream(uri)!!.use { it.readBytes() }

    @Test
    fun itemAndAlbumArtUrisOpenTheRealBytes() {
        // Item id 1 opens the bytes of Sub/a.wav exactly.
        assertArrayEquals(temp.root.resolve("Sub/a.wav").readBytes(), read(ContentUris.withAppendedId(audio, 1)))
        // This takes the album_id of the first row for the album and turns it into an album art
        // URI.
        fun artOf(album: String): Uri = resolver.query(audio, arrayOf("album_id"), "album = ?", arrayOf(album), null)!!
            .use { c -> c.moveToFirst(); ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), c.getLong(0)) }
        assertArrayEquals(cover, read(artOf("First")))
        // Album Second's only song has no embedded art, so opening its art throws.
        assertThrows(FileNotFoundException::class.java) { resolver.openInputStream(artOf("Second")) }
    }
}
