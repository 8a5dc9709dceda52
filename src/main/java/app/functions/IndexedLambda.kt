package app.functions

import app.songs2.HiddenSongsHeaderAdapter
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.datastore.core.CorruptionException
import androidx.room.RoomDatabase
import binding.MusicData
import binding.PlayMusicBinding
import binding.SearchViewBinding
import builtins.ItemSource
import builtins.StringSerializer
import builtins.TripleSerializer
import builtins.UnitSerializerHolder
import cache.DiskCache
import collection.SmallArrayMap
import com.google.android.gms.appset.AppSetIdInfo
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.permission.GuidePermissionSettingActivity
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import com.pelnotra.music.app.ui.activity.playmusic.MusicPageData
import com.pelnotra.music.app.ui.activity.search.WebViewActivity
import com.pelnotra.music.app.ui.activity.search.compoents.SearchTab
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.ads.core.data.datasource.CachedFIdDataSource
import com.unity3d.ads.core.data.datasource.MaxAdRevenueListener
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.events.AdRevenueObserver
import com.unity3d.ads.core.domain.events.LifecycleEventObserver
import com.unity3d.services.core.di.UnityAdsModule
import dao.PlaylistDaoImpl
import descriptors.ContextualKind
import descriptors.Descriptor
import descriptors.DescriptorImpl
import descriptors.SerialDescriptorBuilder
import app.db.entity.PlaylistEntity
import app.db.entity.PlaylistWithSongListEntity
import app.search.events.SaveQueryToHistoryEvent
import app.json.serializers.JsonValueRef
import jsontree.TreeEncoder
import locking.LockOwner
import app.data.HistoryTextData
import polymorphic.SerializerImpl
import app.ui.adapter2.SearchResultsManager
import sessions.SessionData
import sessions.SessionDataSerializer
import sqlite.DbConnection
import supportdb.SupportDatabase
import util.HttpUtil
import java.io.IOException
import java.util.ArrayList

// One-argument callback shared by many call sites; switchId picks the behaviour, captured holds its receiver.
class IndexedLambda(val captured: Any?, val switchId: Int) :
    (Any?) -> Any? {

    /**
     * Binds the mutex with switchId 3, so invoking with a Throwable calls d(null) on it. The owner
     * argument is not stored.
     */
    constructor(mutex: kotlinx.coroutines.sync.a_2, owner: LockOwner) : this(mutex, 3)

    /**
     * Each branch casts captured and p to its own types. A switchId paired with the wrong argument
     * type throws ClassCastException.
     */
    override fun invoke(p: Any?): Any? = when (switchId) {
        // MatchGroupCollection.iterator uses this branch. p is a group index, and the result is
        // null for a group that took no part in the match.
        0 -> (captured as MatchGroupCollection).getGroup(p as Int)
        1 -> {
            val mainBinding = captured as MusicData
            val data = p as MainPageData
            // Moves the pager to the page the data carries. Case 6 does the same for the player
            // screen.
            mainBinding.viewPager.currentItem = data.page
            Unit
        }
        2 -> {
            val headerAdapter = captured as HiddenSongsHeaderAdapter
            (p as View)
            // The clicked View is only cast, not used. The adapter's callback does the work.
            headerAdapter.callback.invoke()
            Unit
        }
        3 -> {
            val mutex = captured as kotlinx.coroutines.sync.a_2
            val e = p as Throwable
            // The Throwable is ignored, and d(null) is called whatever the cause.
            mutex.d(null)
            Unit
        }
        4 -> {
            val activity = captured as GuidePermissionSettingActivity
            val view = p as View
            activity.finish()
            Unit
        }
        5 -> {
            val activity = captured as PermissionActivity
            val view = p as View
            activity.permissionLauncher.launch(activity.permissions, null)
            Unit
        }
        6 -> {
            val playBinding = captured as PlayMusicBinding
            val data = p as MusicPageData
            playBinding.viewPager.currentItem = data.page
            Unit
        }
        7 -> {
            val serializer = captured as SerializerImpl
            val builder = p as SerialDescriptorBuilder
            // Descriptor shape is a "type" string element followed by a contextual "value" element
            // named after the base class. For example, base class Base gives
            // "kotlinx.serialization.Polymorphic<Base>".
            builder.element("type", StringSerializer.descriptor)
            builder.element(
                "value",
                com.bumptech.glide.c_2.l(
                    "kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>",
                    ContextualKind,
                    arrayOf<Descriptor>()
                )
            )
            builder.annotations = serializer.annotations
            Unit
        }
        8 -> {
            val descriptor = captured as DescriptorImpl
            val index = p as Int
            // Formats element index as "name: serialName". For example, element "id" with serial
            // name "kotlin.Int" gives "id: kotlin.Int".
            descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName()
        }
        9 -> {
            val holder = captured as UnitSerializerHolder
            val builder = p as SerialDescriptorBuilder
            @Suppress("UNCHECKED_CAST")
            builder.annotations = holder.items as List<Annotation>
            Unit
        }
        10 -> {
            val source = captured as ItemSource
            val index = p as Int
            source.elementNames[index] + ": " + source.elementDescriptor(index).serialName()
        }
        11 -> {
            val serializer = captured as TripleSerializer
            val builder = p as SerialDescriptorBuilder
            // The order first, second, third fixes the element index each component is encoded at.
            builder.element("first", serializer.firstSerializer.descriptor)
            builder.element("second", serializer.secondSerializer.descriptor)
            builder.element("third", serializer.thirdSerializer.descriptor)
            Unit
        }
        12 -> {
            val encoder = captured as TreeEncoder
            val node = p as JsonValueRef
            // The top of tagStack is the key. tagStack must be non-empty, or last() throws
            // NoSuchElementException.
            encoder.putElement(node, encoder.tagStack.last() as String)
            Unit
        }
        13 -> {
            val serializer = captured as SessionDataSerializer
            val e = p as CorruptionException
            // A corrupted session store yields a fresh session instead of failing the read. The
            // exception is only logged.
            Log.w("FirebaseSessions", "CorruptionException in session data DataStore", e)
            SessionData(serializer.sessionGenerator.generateNewSession(null), null, null)
        }
        14 -> {
            val searchBinding = captured as SearchViewBinding
            val view = p as View
            // Clears the query box. The view argument is unused.
            searchBinding.searchInput.setText("")
            Unit
        }
        15 -> {
            val query = captured as SaveQueryToHistoryEvent
            (p as HistoryTextData).text == query.query
        }
        16 -> {
            val activity = captured as WebViewActivity
            val view = p as View
            activity.onBackPressed()
            Unit
        }
        17 -> {
            val manager = captured as SearchResultsManager
            val concatAdapter = manager.adapter
            val tab = p as SearchTab
            // All shows the full result set again. Each single-type tab clears the sections, then
            // adds its header before its section. Any other tab leaves the adapter unchanged.
            when (tab) {
                SearchTab.All -> manager.showResults(manager.query, manager.results)
                SearchTab.Songs -> {
                    manager.clearSections()
                    concatAdapter.a(manager.songsHeader)
                    concatAdapter.a(manager.songsSection)
                }
                SearchTab.Artists -> {
                    manager.clearSections()
                    concatAdapter.a(manager.artistsHeader)
                    concatAdapter.a(manager.artistsSection)
                }
                SearchTab.Albums -> {
                    manager.clearSections()
                    concatAdapter.a(manager.albumsHeader)
                    concatAdapter.a(manager.albumsSection)
                }
                else -> {}
            }
            // The listener hears of the tab in every case, including tabs that changed nothing.
            manager.listener.invoke(tab)
            Unit
        }
        // Keeps a collection that contains itself from recursing when printed.
        18 -> if (p === captured) "(this Collection)" else p.toString()
        19 -> {
            val cache = captured as DiskCache
            val e = p as IOException
            // The exception and UTC go unused. Only the flag is set.
            val utc = HttpUtil.UTC
            cache.hasJournalErrors = true
            Unit
        }
        20 -> {
            val roomState = captured as androidx.room.t_2
            val db = p as SupportDatabase
            // Keeps the opened database on the state object.
            roomState.g = db
            Unit
        }
        21 -> {
            val database = captured as RoomDatabase
            val config = p as androidx.room.b_2
            database.createOpenHelper(config)
        }
        22 -> {
            val dao = captured as PlaylistDaoImpl
            val db = p as DbConnection
            // Two passes over one statement. The first collects the distinct non-null playlist ids
            // as map keys, and loadSongRefs then fills their lists. Without reset() the second
            // pass would see no rows.
            val statement = db.prepare("SELECT * FROM playlist_table")
            try {
                val gId = com.facebook.appevents.e_2.g(statement, "playlistId")
                val gName = com.facebook.appevents.e_2.g(statement, "playlistName")
                val gTime = com.facebook.appevents.e_2.g(statement, "timeCreated")
                val map = SmallArrayMap<String, ArrayList<Any?>>(0)
                while (statement.step()) {
                    val key = (if (statement.isNull(gId)) null else statement.getText(gId))
                    if (key != null && !map.containsKey(key)) {
                        map[key] = ArrayList<Any?>()
                    }
                }
                statement.reset()
                dao.loadSongRefs(db, map)
                val list = ArrayList<PlaylistWithSongListEntity>()
                while (statement.step()) {
                    val id = (if (statement.isNull(gId)) null else statement.getText(gId))
                    val name = (if (statement.isNull(gName)) null else statement.getText(gName))
                    val timeCreated = statement.getLong(gTime)
                    val entity = PlaylistEntity(id, name, timeCreated)
                    val key = (if (statement.isNull(gId)) null else statement.getText(gId))
                    // A null id, or one with no loaded list, gets an empty list, so every result
                    // has a non-null song list.
                    val songs = if (key != null) (map[key] as ArrayList<Any?>?) else null
                    val songList: ArrayList<Any?> = songs ?: ArrayList<Any?>()
                    list.add(PlaylistWithSongListEntity(entity, songList))
                }
                list
            } finally {
                // Closes the statement even if a column lookup or the song load throws.
                statement.close()
            }
        }
        // The remaining cases forward to static helpers, with captured as the first argument.
        23 -> AndroidFullscreenWebViewAdPlayer.b(captured as AndroidFullscreenWebViewAdPlayer, p as Throwable)
        24 -> AndroidAppSetIdDataSource.b(captured as AndroidAppSetIdDataSource, p as AppSetIdInfo)
        25 -> CachedFIdDataSource.a(captured as CachedFIdDataSource, p as Throwable)
        26 -> MaxAdRevenueListener.a(captured as Bundle, p as String)
        27 -> AdRevenueObserver.a(captured as AdRevenueObserver, p as Throwable)
        28 -> LifecycleEventObserver.a(captured as LifecycleEventObserver, p as Throwable)
        else -> UnityAdsModule.b(captured as DiagnosticEventRepository, p as Throwable)
    }
}
