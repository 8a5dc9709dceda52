// A stand-in for the device's MediaStore, for runs and tests under Robolectric, which has none.
// Registered for the "media" authority, it indexes the real files of one folder (`folder`, set before
// the provider is created): tags and lengths read with jaudiotagger, one in-memory SQLite table per kind
// (audio, video) whose columns carry MediaStore's names, so callers' projections, selections and sort
// orders run as they would on a device. It serves the files themselves and embedded album art too, and
// answers the write, delete and trash requests (createWriteRequest, createDeleteRequest, createTrashRequest) with a
// consent PendingIntent; deleting or trashing an item (what the system does once the user allows) removes its row
// and its file.
package mediastore

import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.UriMatcher
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import java.io.File
import java.io.FileNotFoundException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.roundToLong

class MediaStoreProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        tagLog.level = Level.OFF
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE $AUDIO_TABLE ($COLUMNS)")
        db.execSQL("CREATE TABLE $VIDEO_TABLE ($COLUMNS, width INTEGER, height INTEGER, resolution TEXT)")
        val root = folder?.absoluteFile ?: return true
        root.walkTopDown().filter { it.isFile && it.extension.lowercase() in MIME_TYPES }.sortedBy { it.path }
            .forEachIndexed { i, file -> index(i + 1L, file, root) }
        return true
    }

    /**
     * Reads one file's tags and length; a file jaudiotagger cannot read keeps the device's defaults. A text
     * ends at its first NUL, as on a device (a WAV file's INFO values end in one).
     */
    private fun index(id: Long, file: File, root: File) {
        val mime = MIME_TYPES.getValue(file.extension.lowercase())
        val audioFile = runCatching { AudioFileIO.read(file) }.getOrNull()
        fun field(key: FieldKey) = runCatching { audioFile?.tag?.getFirst(key) }.getOrNull().orEmpty().substringBefore('\u0000').trim()
        val parent = file.parentFile!!
        val album = field(FieldKey.ALBUM).ifEmpty { parent.name }
        val artist = field(FieldKey.ARTIST).ifEmpty { UNKNOWN }
        val seconds = file.lastModified() / 1000
        val values = ContentValues().apply {
            put("_id", id)
            put("_display_name", file.name)
            put("title", field(FieldKey.TITLE).ifEmpty { file.nameWithoutExtension })
            put("album", album)
            put("album_id", nameId(album))
            put("artist", artist)
            put("artist_id", nameId(artist))
            put("duration", audioFile?.audioHeader?.let { (it.preciseTrackLength * 1000).roundToLong() } ?: 0L)
            put("_data", file.path)
            put("_size", file.length())
            put("year", field(FieldKey.YEAR).take(4).toIntOrNull())
            put("genre", field(FieldKey.GENRE).ifEmpty { null })
            put("track", field(FieldKey.TRACK).substringBefore('/').toIntOrNull())
            put("date_modified", seconds)
            // Taken from the file's modification time, where a device records when it first
            // indexed the item.
            put("date_added", seconds)
            put("is_music", if (mime.startsWith("audio/")) 1 else 0)
            put("mime_type", mime)
            put("relative_path", parent.relativeTo(root).path.let { if (it.isEmpty()) it else "$it/" })
            put("bucket_display_name", parent.name)
            put("bucket_id", parent.path.lowercase().hashCode())
        }
        db.insert(if (mime.startsWith("audio/")) AUDIO_TABLE else VIDEO_TABLE, null, values)
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor {
        val code = match(uri)
        if (code == ALBUM_ART) throw IllegalArgumentException("Unknown URI: $uri")
        val where = if (code == AUDIO_ITEM || code == VIDEO_ITEM) {
            DatabaseUtils.concatenateWhere("_id = ${ContentUris.parseId(uri)}", selection)
        } else selection
        return db.query(table(code), projection, where, selectionArgs, null, null, sortOrder)
    }

    override fun getType(uri: Uri): String? = when (val code = match(uri)) {
        AUDIO, VIDEO -> "vnd.android.cursor.dir/${table(code)}"
        AUDIO_ITEM, VIDEO_ITEM -> firstOf(table(code), "mime_type", "_id = ${ContentUris.parseId(uri)}")
        else -> null
    }

    /** The file of an audio or video item, or the embedded artwork of an album's first song. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val code = match(uri)
        val id = ContentUris.parseId(uri)
        if (code == ALBUM_ART) {
            val art = firstOf(AUDIO_TABLE, "_data", "album_id = $id")
                ?.let { runCatching { AudioFileIO.read(File(it)).tag?.firstArtwork?.binaryData }.getOrNull() }
                ?: throw FileNotFoundException("No album art for $uri")
            val file = File(context!!.cacheDir, "albumart-$id").apply { writeBytes(art) }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        if (code == AUDIO || code == VIDEO) throw FileNotFoundException("No file for $uri")
        val path = firstOf(table(code), "_data", "_id = $id") ?: throw FileNotFoundException("No item for $uri")
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }

    /**
     * Every insert is refused, where the device's MediaStore accepts new items.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = throw UnsupportedOperationException(READ_ONLY)

    /** Trashing an item (is_trashed = 1, what the system does once the user allows a trash request) deletes it. */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        if (values?.getAsInteger("is_trashed") == 1) delete(uri, selection, selectionArgs)
        else throw UnsupportedOperationException(READ_ONLY)

    /** An audio or video item: its file and its row. */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val code = match(uri)
        if (code != AUDIO_ITEM && code != VIDEO_ITEM) throw UnsupportedOperationException(READ_ONLY)
        val where = "_id = ${ContentUris.parseId(uri)}"
        firstOf(table(code), "_data", where)?.let { File(it).delete() }
        return db.delete(table(code), where, null)
    }

    /**
     * MediaStore.createWriteRequest, createDeleteRequest and createTrashRequest: the device answers with its consent screen's PendingIntent, whose result
     * (RESULT_OK once the user allows) comes back to the caller's launcher; here an intent of that method's name.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method !in CONSENT_REQUESTS) return super.call(method, arg, extras)
        val consent = Intent(method).setPackage(context!!.packageName)
        return Bundle().apply { putParcelable("result", PendingIntent.getActivity(context, 0, consent, PendingIntent.FLAG_IMMUTABLE)) }
    }

    private fun firstOf(table: String, column: String, where: String): String? =
        db.query(table, arrayOf(column), where, null, null, null, "_id", "1").use { if (it.moveToFirst()) it.getString(0) else null }

    private fun match(uri: Uri): Int =
        MATCHER.match(uri).takeIf { it != UriMatcher.NO_MATCH } ?: throw IllegalArgumentException("Unknown URI: $uri")

    private fun table(code: Int) = if (code == AUDIO || code == AUDIO_ITEM) AUDIO_TABLE else VIDEO_TABLE

    companion object {
        /** The folder whose files (and those of its subfolders) the provider indexes when it is created. */
        @JvmStatic
        var folder: File? = null

        private const val AUDIO_TABLE = "audio"
        private const val VIDEO_TABLE = "video"
        private const val UNKNOWN = "<unknown>"
        private const val READ_ONLY = "The MediaStore stand-in only deletes or trashes single items"
        private val CONSENT_REQUESTS = setOf("create_write_request", "create_delete_request", "create_trash_request")
        private const val COLUMNS = "_id INTEGER PRIMARY KEY, _display_name TEXT, title TEXT, album TEXT, " +
            "album_id INTEGER, artist TEXT, artist_id INTEGER, duration INTEGER, _data TEXT, _size INTEGER, " +
            "year INTEGER, genre TEXT, track INTEGER, date_modified INTEGER, date_added INTEGER, " +
            "is_music INTEGER, mime_type TEXT, relative_path TEXT, bucket_display_name TEXT, bucket_id INTEGER"
        private const val AUDIO = 1
        private const val AUDIO_ITEM = 2
        private const val VIDEO = 3
        private const val VIDEO_ITEM = 4
        private const val ALBUM_ART = 5
        private val MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI("media", "*/audio/media", AUDIO)
            addURI("media", "*/audio/media/#", AUDIO_ITEM)
            addURI("media", "*/video/media", VIDEO)
            addURI("media", "*/video/media/#", VIDEO_ITEM)
            addURI("media", "*/audio/albumart/#", ALBUM_ART)
        }
        private val MIME_TYPES = mapOf(
            "mp3" to "audio/mpeg", "m4a" to "audio/mp4", "aac" to "audio/aac", "flac" to "audio/flac",
            "ogg" to "audio/ogg", "opus" to "audio/opus", "wav" to "audio/x-wav", "wma" to "audio/x-ms-wma",
            "aif" to "audio/x-aiff", "aiff" to "audio/x-aiff", "amr" to "audio/amr", "dsf" to "audio/x-dsf",
            "mp4" to "video/mp4", "m4v" to "video/mp4", "3gp" to "video/3gpp", "mkv" to "video/x-matroska",
            "webm" to "video/webm", "avi" to "video/avi", "mov" to "video/quicktime", "wmv" to "video/x-ms-wmv"
        )

        /** jaudiotagger's log, silenced: it notes every chunk it reads, some at level SEVERE. */
        private val tagLog: Logger = Logger.getLogger("org.jaudiotagger")

        /** Album and artist ids: the same name (in any case) always gives the same id. */
        private fun nameId(name: String): Long = name.lowercase().hashCode().toLong() and 0xffffffffL
    }
}
