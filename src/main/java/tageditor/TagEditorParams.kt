package tageditor

import app.data.SongData
import app.db.entity.TagEntity
import com.pelnotra.music.app.data.data_base.DataBaseRepository
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.audio.wav.WavOptions
import org.jaudiotagger.audio.wav.WavSaveOptions
import org.jaudiotagger.tag.TagOptionSingleton
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.images.ArtworkFactory
import java.io.File

/**
 * Writes a song's edited tags into its file with jaudiotagger and keeps the edit in the database's
 * tag table. [database] is set by the DI slot that builds the edit-tag view model.
 */
class TagEditorParams {
    /**
     * Must be set before writeTags; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var database: DataBaseRepository

    /**
     * Writes title, album, artist and genre, and the picked cover when [coverPath] is not empty, then
     * stores the edit; returns the song with its new values.
     */
    suspend fun writeTags(
        song: SongData,
        title: String,
        album: String,
        artist: String,
        genre: String,
        coverPath: String
    ): SongData {
        // A WAV's edit goes to its ID3 chunk (which holds a cover; an INFO-only file's values are copied in first),
        // and the INFO chunk is written with the same values: a reader finds them whichever chunk it reads.
        TagOptionSingleton.getInstance().wavOptions = WavOptions.READ_ID3_ONLY_AND_SYNC
        // TagOptionSingleton is global to jaudiotagger, so these are set again before each read.
        TagOptionSingleton.getInstance().wavSaveOptions = WavSaveOptions.SAVE_BOTH_AND_SYNC
        val audioFile = AudioFileIO.read(File(song.data))
        // A file with no tag gets its format's default one, so an untagged file still takes the
        // edit.
        audioFile.tagOrCreateAndSetDefault.apply {
            setField(FieldKey.TITLE, title)
            setField(FieldKey.ALBUM, album)
            setField(FieldKey.ARTIST, artist)
            setField(FieldKey.GENRE, genre)
            if (coverPath.isNotEmpty()) {
                // The old artwork goes first so the file keeps only the new cover.
                deleteArtworkField()
                setField(ArtworkFactory.createArtworkFromFile(File(coverPath)))
            }
        }
        // A failing commit throws here, before the database row is stored.
        audioFile.commit()
        // An empty coverPath keeps the song's current custom cover in both the row and the result.
        val cover = coverPath.ifEmpty { song.customCover }
        database.database.tagDao().insert(TagEntity(song.id, title, album, artist, genre, cover))
        return song.copy(title = title, album = album, artist = artist, genre = genre, customCover = cover)
    }
}
