/*
 * Each ProviderFactory is a javax.inject Provider whose get() builds one kind of object, chosen by
 * the integer _init_id, using dependencies fetched from other providers and modules on the shared
 * MusicComponent. Ids 0 to 11 build controllers, repositories, two Room databases, an ExoPlayer
 * with its audio attributes, and a coroutine scope. Any other id throws. Every result is an
 * unchecked cast to T, so a wrong id for the expected type only fails later, at the point where
 * the value is used.
 */
package app.di.factory

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.room.Room
import appdb.AppDataBaseCallbacks
import com.pelnotra.music.app.BufferListener
import com.pelnotra.music.app.data.data_base.AppDataBase
import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.data.old_data_base.RetroDatabase
import com.pelnotra.music.app.data.old_data_base.RetroDatabaseRepository
import com.pelnotra.music.app.service.music.MusicController
import kotlin.jvm.internal.Ref
import player.PlayerRenderersFactory
import controllers.AudioEffectsController
import controllers.PlaybackController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import retrodb.RetroCallbacks

class ProviderFactory<T>(
    val _component: MusicComponent,
    val _init_id: Int
) : javax.inject.Provider<T> {
    /**
     * Each call constructs a new object, except id 1, which returns the context held by the
     * module.
     */
    override fun get() : T {
        when (_init_id) {
            0 -> {
                // The context, player and effects controller come from component providers, so
                // building this controller also triggers their get() calls in argument order.
                return PlaybackController(_component.contextProvider.get(), _component.exoPlayerProvider.get(), _component.audioEffectsControllerProvider.get()) as T
            }
            1 -> {
                return _component.contextModule.context as T
            }
            2 -> {
                return run {
                    val serverQualifier = _component.contextModule.context
                    val attr = _component.audioAttributesProvider.get()
                    val scope = _component.appScopeProvider.get()
                    // A new 8192-byte buffer and two mutable counters are created for each player
                    // and passed only to BufferListener.
                    val byteBuf = ByteArray(8192)
                    val totalBytes = Ref.IntRef()
                    val elapsedMs = Ref.LongRef()
                    val callback = BufferListener(byteBuf, totalBytes, elapsedMs, scope)
                    // The renderers factory receives the listener, which connects the buffer
                    // counters to the player's rendering.
                    val src = PlayerRenderersFactory(serverQualifier, callback)
                    val player = ExoPlayer.Builder(serverQualifier)
                    // All configuration stays before the build call (the builder checks it).
                    player.setRenderersFactory(src)
                    // Passing true lets the player manage audio focus for these attributes.
                    player.setAudioAttributes(attr, true)
                    player.setHandleAudioBecomingNoisy(true)
                    val extractors = DefaultMediaSourceFactory(serverQualifier)
                    player.setMediaSourceFactory(extractors)
                    // The built player is the value of the run block and is then cast to T.
                    player.build()
                } as T
            }
            3 -> {
                return AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build() as T
            }
            4 -> {
                // A SupervisorJob keeps one failing child from cancelling its siblings, and each
                // call yields a separate scope on the main thread.
                val job = SupervisorJob()
                return CoroutineScope(job + Dispatchers.Main) as T
            }
            5 -> {
                return AudioEffectsController() as T
            }
            6 -> {
                return DataBaseRepository(_component.appDataBaseProvider.get()) as T
            }
            7 -> {
                val context = _component.contextProvider.get()
                // Using the application context keeps the database from holding a shorter-lived
                // context.
                val applicationContext = context.applicationContext
                val builder = Room.databaseBuilder(applicationContext, AppDataBase::class.java, "app_database_2025.db")
                builder.addCallback(AppDataBaseCallbacks.callback)
                return builder.build() as T
            }
            8 -> {
                return LocalSongRepository(_component.contextProvider.get(), _component.dataBaseRepositoryProvider.get()) as T
            }
            9 -> {
                return MusicController(_component.contextProvider.get(), _component.mediaControllerManagerProvider.get(), _component.appScopeProvider.get()) as T
            }
            10 -> {
                return RetroDatabaseRepository(_component.contextProvider.get(), _component.retroDatabaseProvider.get()) as T
            }
            11 -> {
                val context = _component.contextProvider.get()
                val applicationContext = context.applicationContext
                val builder = Room.databaseBuilder(applicationContext, RetroDatabase::class.java, "playlist.db")
                // Both callbacks are registered, first before second.
                builder.addCallback(RetroCallbacks.first)
                builder.addCallback(RetroCallbacks.second)
                return builder.build() as T
            }
        }
        // Reached only when no branch matched. The error carries the unknown id.
        throw AssertionError(_init_id)
    }
}
