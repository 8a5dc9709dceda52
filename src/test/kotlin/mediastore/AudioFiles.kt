package mediastore

import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.images.ArtworkFactory
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.logging.Level
import java.util.logging.Logger

/** jaudiotagger's log, silenced at each call (something resets it between tests): it notes every chunk. */
private val tagLog: Logger = Logger.getLogger("org.jaudiotagger")

/**
 * Writes [seconds] of silence as a real PCM WAV file (8 kHz, mono, 16 bit: a 44-byte RIFF header
 * plus zero samples) and tags it with jaudiotagger; [art], if given, is embedded as the cover.
 */
fun writeTaggedWav(
    dir: File, name: String, title: String, artist: String, album: String, genre: String, seconds: Int,
    art: ByteArray? = null
): File {
    // Set again before every read, since the level does not stay off between tests.
    tagLog.level = Level.OFF
    val rate = 8000
    // Two bytes per 16-bit mono sample: 60 s at 8 kHz is 960,000 bytes.
    val dataSize = rate * 2 * seconds
    // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data. The
    // fmt chunk is 16 bytes: PCM (1), one channel, 8000 Hz, 16,000 bytes/s, block align 2, 16
    // bits.
    val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVE".toByteArray())
        .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
        .putShort(2).putShort(16).put("data".toByteArray()).putInt(dataSize)
    val file = File(dir.apply { mkdirs() }, name)
    // The file must already be a whole WAV before jaudiotagger can read and tag it.
    file.writeBytes(header.array() + ByteArray(dataSize))
    val audioFile = AudioFileIO.read(file)
    audioFile.tagOrCreateAndSetDefault.apply {
        setField(FieldKey.TITLE, title)
        setField(FieldKey.ARTIST, artist)
        setField(FieldKey.ALBUM, album)
        setField(FieldKey.GENRE, genre)
        if (art != null) setField(ArtworkFactory.getNew().apply { binaryData = art; mimeType = "image/png" })
    }
    // Writes the tag into the file on disk.
    audioFile.commit()
    return file
}

/**
 * One 60 s song by Ann a title, written in [dir] and served by the MediaStore stand-in; returns the songs as the
 * library gives them (ids from 1, in the given order).
 */
fun libraryOf(dir: File, vararg titles: String): List<app.data.SongData> {
    // Files are named by index, so title i lives in "$i.wav", the same name resolved below.
    titles.forEachIndexed { i, t -> writeTaggedWav(dir, "$i.wav", t, "Ann", "First", "Rock", 60) }
    MediaStoreProvider.folder = dir
    // Registers the provider under the "media" authority, so MediaStore content URIs reach it.
    org.robolectric.Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    // These rows are built here, not read back; they match the provider's only while it numbers
    // these files in title order.
    return titles.mapIndexed { i, t ->
        app.data.SongData.Empty.copy(id = i + 1L, title = t, artist = "Ann", data = dir.resolve("$i.wav").path, duration = 60_000)
    }
}
