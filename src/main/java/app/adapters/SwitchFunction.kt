package app.adapters

import scope.ScopeItem
import serializers.SerializerImpl
import descriptors.SerialDescriptorBuilder
import items.ItemFilter
import json.JsonBuilderAction
import json.JsonValueRef
import jsonwriter.JsonStringWriter
import factories.JsonElementFactory
import events.Event
import H7.DateUtil
import sessions.DataStoreResult
import com.facebook.appevents.e_2
import com.pelnotra.music.app.ui.activity.scan_song.ScanMusicActivity
import com.pelnotra.music.app.ui.activity.scan_song.SelectFromScanedSongsActivity
import context.SourceItem
import app.db.entity.FavoriteEntity
import app.db.entity.HidedSongEntity
import app.db.entity.HistorySongEntity
import app.db.entity.SearchTextHistoryEntity
import app.db.entity.TagEntity
import sqlite.DbConnection
import sqlite.DbStatement
import app.songs.PendingImage
import stats.HistoryEntity
import stats.PlayCountEntity
import functions.Callback1
import lookup.ContinuationUtils
import reflect.ClassDescriptorRef
import prefkeys.PreferenceKey

// Several small functions share this class; switchId selects the one that runs.
class SwitchFunction(val switchId: Int) : Callback1 {

    /**
     * The extra argument is ignored; only switchId is kept.
     */
    constructor(o: Any?, switchId: Int) : this(switchId)

    /**
     * Every branch casts o to the type it expects, so a wrong switchId for the argument fails with
     * ClassCastException rather than returning null.
     */
    override fun invoke(o: Any?): Any? {
        when(switchId) {
            0 -> {
                val iterable: ObjectIterable = o as ObjectIterable
                val ret = iterable.iterator()
                return ret
            }
            1 -> {
                return o
            }
            2 -> {
                val ret = o == null
                return ret
            }
            3 -> {
                val element = (o as SourceItem?)
                val ret = if(element is ScopeItem) element else null
                return ret
            }
            4 -> {
                // Each set keeps only today's entry; the count of sets that kept one is stored under countKey.
                val mutablePrefs = o as androidx.datastore.preferences.core.a_2
                val countKey = DateUtil.countKey
                // Entries are read from a snapshot taken before any edit, so removing or rewriting
                // keys inside the loop does not disturb the iteration.
                val old = mutablePrefs.a()
                var i = 0L
                for (entry in old.entries) {
                    // Only set-valued entries are touched; countKey holds a Long, so it is never
                    // treated as one of the counted sets.
                    if(entry.value is Set<*>) {
                        val key = entry.key as PreferenceKey<Set<String>>
                        val value = entry.value as Set<String>
                        // The date is formatted again for every set, so a run that crosses
                        // midnight can compare different sets against different days.
                        val s = DateUtil.formatDate(System.currentTimeMillis())
                        if(value.contains(s)) {
                            mutablePrefs.d(key, setOf(s))
                            i++
                        }else{
                            mutablePrefs.c(key)
                        }
                    }
                }
                // A zero count removes countKey instead of storing 0, so readers see the key as
                // absent when no set kept today's entry.
                if(i == 0L) {
                    mutablePrefs.c(countKey)
                }else{
                    val value = i
                    mutablePrefs.d(countKey, value)
                }
                return null
            }
            5 -> {
                val ret = 500L
                return ret
            }
            6 -> {
                val view = o as android.view.View
                val i = com.pelnotra.music.app.ui.activity.music_player_style_setting.MusicPlayerStyleActivity.marker
                val ret = kotlin.Unit
                return ret
            }
            7 -> {
                val builder = o as SerialDescriptorBuilder
                builder.attributes = emptyList()
                return kotlin.Unit
            }
            8 -> {
                val descriptor = o as ClassDescriptorRef
                // A registered serializer wins; SerializerImpl is built only when none is found
                // and ItemFilter accepts the descriptor, otherwise the result is null.
                var serializer = ContinuationUtils.findSerializer(descriptor)
                if(serializer == null) {
                    if(ItemFilter.accepts(descriptor)) {
                        serializer = SerializerImpl(descriptor)
                    }else{
                        return null
                    }
                }
                return serializer
            }
            9 -> {
                val descriptor = o as ClassDescriptorRef
                var serializer = ContinuationUtils.findSerializer(descriptor)
                if(serializer == null) {
                    serializer = if(ItemFilter.accepts(descriptor)) SerializerImpl(descriptor) else null
                }
                // Same lookup as branch 8, but a found serializer is wrapped by Event.wrap and a
                // miss stays null.
                val ret = if(serializer != null) Event.wrap(serializer) else null
                return ret
            }
            10 -> {
                val builder = o as SerialDescriptorBuilder
                val primitiveFactory = JsonElementFactory(1)
                // Elements are added in this order, one per JSON element kind, each built by
                // JsonElementFactory with its own code 1 to 5; the factory code must stay paired
                // with its element name.
                SerialDescriptorBuilder.addElement(builder, "JsonPrimitive", JsonBuilderAction(primitiveFactory))
                val nullFactory = JsonElementFactory(2)
                SerialDescriptorBuilder.addElement(builder, "JsonNull", JsonBuilderAction(nullFactory))
                val literalFactory = JsonElementFactory(3)
                SerialDescriptorBuilder.addElement(builder, "JsonLiteral", JsonBuilderAction(literalFactory))
                val objectFactory = JsonElementFactory(4)
                SerialDescriptorBuilder.addElement(builder, "JsonObject", JsonBuilderAction(objectFactory))
                val arrayFactory = JsonElementFactory( 5)
                SerialDescriptorBuilder.addElement(builder, "JsonArray", JsonBuilderAction(arrayFactory))
                return kotlin.Unit
            }
            11 -> {
                val entry = o as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonValueRef
                val builder = StringBuilder()
                JsonStringWriter.appendQuoted(builder, key)
                // Yields a single object member as quoted key, colon, then the value's string
                // form, e.g. key "a" with value 1 gives "a":1 when appendQuoted adds plain quotes.
                val ret = builder.append(':').append(value).toString()
                return ret
            }
            12 -> {
                val view = o as android.view.View
                val i = ScanMusicActivity.marker
                return kotlin.Unit
            }
            13 -> {
                val view = o as android.view.View
                val x = SelectFromScanedSongsActivity.marker
                return kotlin.Unit
            }
            14 -> {
                // A corrupt session-config store is logged and replaced by an empty result, so
                // reading continues with defaults instead of failing.
                val ex = o as androidx.datastore.core.CorruptionException
                android.util.Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
                return DataStoreResult.empty
            }
            15 -> {
                val statement = o as DbStatement
                // Returns whether a row was produced; the statement is neither read further nor
                // closed here.
                val ret = statement.step()
                return ret
            }
            16 -> {
                val statement = o as DbStatement
                // Reads column 0 of every row; duplicates collapse in the set, and values outside
                // Int range are truncated by toInt.
                val ret = buildSet {
                    while(statement.step()) {
                        val _tmp_columnIndex_ = 0
                        add(statement.getLong(_tmp_columnIndex_).toInt())
                    }
                }
                return ret
            }
            17 -> {
                // Each query branch closes its statement in finally, so a failure while reading
                // rows still releases it; the partial list is then lost with the exception.
                val statement = (o as DbConnection).prepare("SELECT * FROM favorite_songs_table")
                val list = ArrayList<FavoriteEntity>()
                try {
                    // Column indices are looked up by name once before the loop, so the queries
                    // can use SELECT * without depending on column order.
                    val _tmp_columnIndexOfSongId_ = e_2.g(statement, "songId")
                    val _tmp_columnIndexOfSongPath_ = e_2.g(statement, "songPath")
                    val _tmp_columnIndexOfTimeAdded_ = e_2.g(statement, "timeAdded")
                    while(statement.step()) {
                        val _tmp_songId_ = statement.getLong(_tmp_columnIndexOfSongId_)
                        // Text columns are checked with isNull first so SQL NULL becomes Kotlin
                        // null; numeric columns are read directly with getLong.
                        val _tmp_songPath_: String?
                        if(statement.isNull(_tmp_columnIndexOfSongPath_)) {
                            _tmp_songPath_ = null
                        }else{
                            _tmp_songPath_ = statement.getText(_tmp_columnIndexOfSongPath_)
                        }
                        val _tmp_timeAdded_ = statement.getLong(_tmp_columnIndexOfTimeAdded_)
                        // FavoriteEntity takes the path before the id, which differs from the
                        // column lookup order.
                        list.add(FavoriteEntity(_tmp_songPath_, _tmp_songId_, _tmp_timeAdded_))
                    }
                }finally {
                    statement.close()
                }
                return list
            }
            18 -> {
                // Deletes every row of the table; step runs the statement once and its result is
                // not used.
                val statement = (o as DbConnection).prepare("delete from favorite_songs_table")
                try {
                    val ret = statement.step()
                }finally {
                    statement.close()
                }
                return kotlin.Unit
            }
            19 -> {
                val statement = (o as DbConnection).prepare("SELECT * FROM hided_songs_table")
                val list = ArrayList<HidedSongEntity>()
                try {
                    val _tmp_columnIndexOfSongId_ = e_2.g(statement, "songId")
                    val _tmp_columnIndexOfSongPath_ = e_2.g(statement, "songPath")
                    val _tmp_columnIndexOfTimeAdded_ = e_2.g(statement, "timeAdded")
                    while(statement.step()) {
                        val _tmp_songId_ = statement.getLong(_tmp_columnIndexOfSongId_)
                        val _tmp_songPath_: String?
                        if(statement.isNull(_tmp_columnIndexOfSongPath_)) {
                            _tmp_songPath_ = null
                        }else{
                            _tmp_songPath_ = statement.getText(_tmp_columnIndexOfSongPath_)
                        }
                        val _tmp_timeAdded_ = statement.getLong(_tmp_columnIndexOfTimeAdded_)
                        // HidedSongEntity takes the path before the id, matching FavoriteEntity's
                        // argument order.
                        list.add(HidedSongEntity(_tmp_songPath_, _tmp_songId_, _tmp_timeAdded_))
                    }
                }finally {
                    statement.close()
                }
                return list
            }
            20 -> {
                val statement = (o as DbConnection).prepare("SELECT * FROM history_song_table")
                val list = ArrayList<HistorySongEntity>()
                try {
                    val _tmp_columnIndexOfSongId_ = e_2.g(statement, "songId")
                    val _tmp_columnIndexOfSongPath_ = e_2.g(statement, "songPath")
                    val _tmp_columnIndexOfTimeStamp_ = e_2.g(statement, "timeStamp")
                    val _tmp_columnIndexOfPlayedTime_ = e_2.g(statement, "playedTime")
                    while(statement.step()) {
                        val _tmp_songId_ = statement.getLong(_tmp_columnIndexOfSongId_)
                        val _tmp_songPath_: String?
                        if(statement.isNull(_tmp_columnIndexOfSongPath_)) {
                            _tmp_songPath_ = null
                        }else{
                            _tmp_songPath_ = statement.getText(_tmp_columnIndexOfSongPath_)
                        }
                        val _tmp_timeStamp_ = statement.getLong(_tmp_columnIndexOfTimeStamp_)
                        // playedTime is stored as a 64-bit value but narrowed to Int, so values
                        // above Int range wrap.
                        val _tmp_playedTime_ = statement.getLong(_tmp_columnIndexOfPlayedTime_).toInt()
                        // HistorySongEntity takes id, timeStamp, path, then playedTime, not the
                        // column lookup order.
                        list.add(HistorySongEntity(_tmp_songId_, _tmp_timeStamp_, _tmp_songPath_, _tmp_playedTime_))
                    }
                }finally {
                    statement.close()
                }
                return list
            }
            21 -> {
                val statement = (o as DbConnection).prepare("SELECT * FROM search_text_history_table")
                val list = ArrayList<SearchTextHistoryEntity>()
                try {
                    val _tmp_columnIndexOfText_ = e_2.g(statement, "text")
                    val _tmp_columnIndexOfTimestamp_ = e_2.g(statement, "timestamp")
                    while(statement.step()) {
                        val _tmp_text_: String?
                        if(statement.isNull(_tmp_columnIndexOfText_)) {
                            _tmp_text_ = null
                        }else{
                            _tmp_text_ = statement.getText(_tmp_columnIndexOfText_)
                        }
                        val _tmp_timestamp_ = statement.getLong(_tmp_columnIndexOfTimestamp_)
                        // Rows come back in table order, since this query has no ORDER BY.
                        list.add(SearchTextHistoryEntity(_tmp_text_, _tmp_timestamp_))
                    }
                }finally {
                    statement.close()
                }
                return list
            }
            22 -> {
                val statement = (o as DbConnection).prepare("SELECT * FROM tag_table")
                val list = ArrayList<TagEntity>()
                try {
                    val _tmp_columnIndexOfSongId_ = e_2.g(statement, "songId")
                    val _tmp_columnIndexOfTitle_ = e_2.g(statement, "title")
                    val _tmp_columnIndexOfAlbum_ = e_2.g(statement, "album")
                    val _tmp_columnIndexOfArtist_ = e_2.g(statement, "artist")
                    val _tmp_columnIndexOfGenre_ = e_2.g(statement, "genre")
                    val _tmp_columnIndexOfCustomCover_ = e_2.g(statement, "customCover")
                    while(statement.step()) {
                        val _tmp_songId_ = statement.getLong(_tmp_columnIndexOfSongId_)
                        val _tmp_title_: String?
                        if(statement.isNull(_tmp_columnIndexOfTitle_)) {
                            _tmp_title_ = null
                        }else{
                            _tmp_title_ = statement.getText(_tmp_columnIndexOfTitle_)
                        }
                        val _tmp_album_: String?
                        if(statement.isNull(_tmp_columnIndexOfAlbum_)) {
                            _tmp_album_ = null
                        }else{
                            _tmp_album_ = statement.getText(_tmp_columnIndexOfAlbum_)
                        }
                        val _tmp_artist_: String?
                        if(statement.isNull(_tmp_columnIndexOfArtist_)) {
                            _tmp_artist_ = null
                        }else{
                            _tmp_artist_ = statement.getText(_tmp_columnIndexOfArtist_)
                        }
                        val _tmp_genre_: String?
                        if(statement.isNull(_tmp_columnIndexOfGenre_)) {
                            _tmp_genre_ = null
                        }else{
                            _tmp_genre_ = statement.getText(_tmp_columnIndexOfGenre_)
                        }
                        val _tmp_customCover_: String?
                        if(statement.isNull(_tmp_columnIndexOfCustomCover_)) {
                            _tmp_customCover_ = null
                        }else{
                            _tmp_customCover_ = statement.getText(_tmp_columnIndexOfCustomCover_)
                        }
                        // Every tag field except songId may be null.
                        list.add(TagEntity(_tmp_songId_, _tmp_title_, _tmp_album_, _tmp_artist_, _tmp_genre_, _tmp_customCover_))
                    }
                }finally {
                    statement.close()
                }
                return list
            }
            23 -> {
                val ret = com.unity3d.ads.adplayer.FullScreenWebViewDisplay.g(o as l.y_2)
                return ret
            }
            24 -> {
                val ret = com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider.b(o as androidx.datastore.core.CorruptionException)
                return ret
            }
            25 -> {
                val ret = com.unity3d.services.core.di.ServiceProvider.x3(o as com.unity3d.services.core.di.ServicesRegistry)
                return ret
            }
            26 -> {
                val x = (o as kotlin.Float).javaClass
                val ret = kotlin.Unit
                return ret
            }
            27 -> {
                val image = o as PendingImage
                val ret = image.result
                return ret
            }
            28 -> {
                // Most recently played first; the same column set is mapped again for
                // PlayCountEntity with play_count added.
                val statement = (o as DbConnection).prepare("SELECT * FROM HistoryEntity ORDER BY time_played DESC")
                val list = ArrayList<HistoryEntity>()
                try {
                    val _tmp_columnIndexOfId_ = e_2.g(statement, "id")
                    val _tmp_columnIndexOfTitle_ = e_2.g(statement, "title")
                    val _tmp_columnIndexOfTrack_ = e_2.g(statement, "track_number")
                    val _tmp_columnIndexOfYear_ = e_2.g(statement, "year")
                    val _tmp_columnIndexOfDuration_ = e_2.g(statement, "duration")
                    val _tmp_columnIndexOfData_ = e_2.g(statement, "data")
                    val _tmp_columnIndexOfDateModified_ = e_2.g(statement, "date_modified")
                    val _tmp_columnIndexOfAlbumId_ = e_2.g(statement, "album_id")
                    val _tmp_columnIndexOfAlbumName_ = e_2.g(statement, "album_name")
                    val _tmp_columnIndexOfArtistId_ = e_2.g(statement, "artist_id")
                    val _tmp_columnIndexOfArtistName_ = e_2.g(statement, "artist_name")
                    val _tmp_columnIndexOfComposer_ = e_2.g(statement, "composer")
                    val _tmp_columnIndexOfAlbumArtist_ = e_2.g(statement, "album_artist")
                    val _tmp_columnIndexOfTimePlayed_ = e_2.g(statement, "time_played")
                    while(statement.step()) {
                        val _tmp_id_ = statement.getLong(_tmp_columnIndexOfId_)
                        val _tmp_title_: String?
                        if(statement.isNull(_tmp_columnIndexOfTitle_)) {
                            _tmp_title_ = null
                        }else{
                            _tmp_title_ = statement.getText(_tmp_columnIndexOfTitle_)
                        }
                        // track_number and year are narrowed from 64-bit to Int.
                        val _tmp_track_ = statement.getLong(_tmp_columnIndexOfTrack_).toInt()
                        val _tmp_year_ = statement.getLong(_tmp_columnIndexOfYear_).toInt()
                        val _tmp_duration_ = statement.getLong(_tmp_columnIndexOfDuration_)
                        val _tmp_data_: String?
                        if(statement.isNull(_tmp_columnIndexOfData_)) {
                            _tmp_data_ = null
                        }else{
                            _tmp_data_ = statement.getText(_tmp_columnIndexOfData_)
                        }
                        val _tmp_dateModified_ = statement.getLong(_tmp_columnIndexOfDateModified_)
                        val _tmp_albumId_ = statement.getLong(_tmp_columnIndexOfAlbumId_)
                        val _tmp_albumName_: String?
                        if(statement.isNull(_tmp_columnIndexOfAlbumName_)) {
                            _tmp_albumName_ = null
                        }else{
                            _tmp_albumName_ = statement.getText(_tmp_columnIndexOfAlbumName_)
                        }
                        val _tmp_artistId_ = statement.getLong(_tmp_columnIndexOfArtistId_)
                        val _tmp_artistName_: String?
                        if(statement.isNull(_tmp_columnIndexOfArtistName_)) {
                            _tmp_artistName_ = null
                        }else{
                            _tmp_artistName_ = statement.getText(_tmp_columnIndexOfArtistName_)
                        }
                        val _tmp_composer_: String?
                        if(statement.isNull(_tmp_columnIndexOfComposer_)) {
                            _tmp_composer_ = null
                        }else{
                            _tmp_composer_ = statement.getText(_tmp_columnIndexOfComposer_)
                        }
                        val _tmp_albumArtist_: String?
                        if(statement.isNull(_tmp_columnIndexOfAlbumArtist_)) {
                            _tmp_albumArtist_ = null
                        }else{
                            _tmp_albumArtist_ = statement.getText(_tmp_columnIndexOfAlbumArtist_)
                        }
                        val _tmp_timePlayed_ = statement.getLong(_tmp_columnIndexOfTimePlayed_)
                        list.add(HistoryEntity(_tmp_id_, _tmp_title_, _tmp_track_, _tmp_year_, _tmp_duration_, _tmp_data_, _tmp_dateModified_, _tmp_albumId_, _tmp_albumName_, _tmp_artistId_, _tmp_artistName_, _tmp_composer_, _tmp_albumArtist_, _tmp_timePlayed_))
                    }
                }finally {
                    statement.close()
                }
                return list
            }
            else -> {
                // Any switchId above 28 lands here, ordered by highest play count first.
                val statement = (o as DbConnection).prepare("SELECT * FROM PlayCountEntity ORDER BY play_count DESC")
                val list = ArrayList<PlayCountEntity>()
                try {
                    val _tmp_columnIndexOfId_ = e_2.g(statement, "id")
                    val _tmp_columnIndexOfTitle_ = e_2.g(statement, "title")
                    val _tmp_columnIndexOfTrack_ = e_2.g(statement, "track_number")
                    val _tmp_columnIndexOfYear_ = e_2.g(statement, "year")
                    val _tmp_columnIndexOfDuration_ = e_2.g(statement, "duration")
                    val _tmp_columnIndexOfData_ = e_2.g(statement, "data")
                    val _tmp_columnIndexOfDateModified_ = e_2.g(statement, "date_modified")
                    val _tmp_columnIndexOfAlbumId_ = e_2.g(statement, "album_id")
                    val _tmp_columnIndexOfAlbumName_ = e_2.g(statement, "album_name")
                    val _tmp_columnIndexOfArtistId_ = e_2.g(statement, "artist_id")
                    val _tmp_columnIndexOfArtistName_ = e_2.g(statement, "artist_name")
                    val _tmp_columnIndexOfComposer_ = e_2.g(statement, "composer")
                    val _tmp_columnIndexOfAlbumArtist_ = e_2.g(statement, "album_artist")
                    val _tmp_columnIndexOfTimePlayed_ = e_2.g(statement, "time_played")
                    val _tmp_columnIndexOfPlayCount_ = e_2.g(statement, "play_count")
                    while(statement.step()) {
                        val _tmp_id_ = statement.getLong(_tmp_columnIndexOfId_)
                        val _tmp_title_: String?
                        if(statement.isNull(_tmp_columnIndexOfTitle_)) {
                            _tmp_title_ = null
                        }else{
                            _tmp_title_ = statement.getText(_tmp_columnIndexOfTitle_)
                        }
                        val _tmp_track_ = statement.getLong(_tmp_columnIndexOfTrack_).toInt()
                        val _tmp_year_ = statement.getLong(_tmp_columnIndexOfYear_).toInt()
                        val _tmp_duration_ = statement.getLong(_tmp_columnIndexOfDuration_)
                        val _tmp_data_: String?
                        if(statement.isNull(_tmp_columnIndexOfData_)) {
                            _tmp_data_ = null
                        }else{
                            _tmp_data_ = statement.getText(_tmp_columnIndexOfData_)
                        }
                        val _tmp_dateModified_ = statement.getLong(_tmp_columnIndexOfDateModified_)
                        val _tmp_albumId_ = statement.getLong(_tmp_columnIndexOfAlbumId_)
                        val _tmp_albumName_: String?
                        if(statement.isNull(_tmp_columnIndexOfAlbumName_)) {
                            _tmp_albumName_ = null
                        }else{
                            _tmp_albumName_ = statement.getText(_tmp_columnIndexOfAlbumName_)
                        }
                        val _tmp_artistId_ = statement.getLong(_tmp_columnIndexOfArtistId_)
                        val _tmp_artistName_: String?
                        if(statement.isNull(_tmp_columnIndexOfArtistName_)) {
                            _tmp_artistName_ = null
                        }else{
                            _tmp_artistName_ = statement.getText(_tmp_columnIndexOfArtistName_)
                        }
                        val _tmp_composer_: String?
                        if(statement.isNull(_tmp_columnIndexOfComposer_)) {
                            _tmp_composer_ = null
                        }else{
                            _tmp_composer_ = statement.getText(_tmp_columnIndexOfComposer_)
                        }
                        val _tmp_albumArtist_: String?
                        if(statement.isNull(_tmp_columnIndexOfAlbumArtist_)) {
                            _tmp_albumArtist_ = null
                        }else{
                            _tmp_albumArtist_ = statement.getText(_tmp_columnIndexOfAlbumArtist_)
                        }
                        val _tmp_timePlayed_ = statement.getLong(_tmp_columnIndexOfTimePlayed_)
                        // play_count is narrowed to Int, so counts beyond Int range wrap.
                        val _tmp_playCount_ = statement.getLong(_tmp_columnIndexOfPlayCount_).toInt()
                        list.add(PlayCountEntity(_tmp_id_, _tmp_title_, _tmp_track_, _tmp_year_, _tmp_duration_, _tmp_data_, _tmp_dateModified_, _tmp_albumId_, _tmp_albumName_, _tmp_artistId_, _tmp_artistName_, _tmp_composer_, _tmp_albumArtist_, _tmp_timePlayed_, _tmp_playCount_))
                    }
                }finally {
                    statement.close()
                }
                return list
            }
        }
    }

}
