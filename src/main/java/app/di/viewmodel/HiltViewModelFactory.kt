/*
 * Builds objects for ViewModelProvider in one of two modes picked by kind. With kind 0, source is
 * a ViewModelComponentBuilder: each create call assembles a view-model component, reads its entry
 * point, maps 46 class names to providers, picks one by the requested class name and ties a fresh
 * RetainedLifecycle to the view model's clearing. With any other kind, source is a Context whose
 * application component is wrapped in AppModule and paired with a ComponentHolder into a
 * FactoryProvider. Nothing is cached between calls.
 */
package app.di.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.builder.ViewModelComponentBuilder
import app.di.entry.AppEntryPoint
import app.di.entry.FactoryProvider
import app.di.factory.AppModule
import app.di.factory.MusicComponent
import app.di.factory.ViewModelModules
import app.di.holder.ComponentHolder
import app.di.lookup.EntryPointLookup
import app.di.provider.ViewModelProviderHeld
import com.facebook.appevents.c_2
import com.google.common.collect.ImmutableMap
import java.io.Closeable

/*kind 0 creates @HiltViewModel view models, any other kind creates the retained component holder*/
class HiltViewModelFactory(val source: Any, val kind : Int) : ViewModelProvider.Factory {
    /**
     * ViewModelProvider calls this with the requested class and its CreationExtras, and both
     * branches return their result through an unchecked cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Only 0 selects view model creation, and every other value, negative ones included, takes
        // the else branch.
        when(kind){
            0 ->
            {
                // A new lifecycle for each created view model, notified only when the closeable
                // added below runs as the view model is cleared.
                val lifecycle = RetainedLifecycle()
                // In this kind source must be a ViewModelComponentBuilder, and its component and
                // module must be a MusicComponent and an AppModule, or the casts throw
                // ClassCastException.
                val builder = source as ViewModelComponentBuilder
                // The handle is discarded, but the library call still needs the saved-state
                // registry owner and view model store owner in extras and throws
                // IllegalArgumentException when they are missing.
                extras.createSavedStateHandle()
                val component = ViewModelModules(builder.component as MusicComponent, builder.module as AppModule)
                // The entry point is read from the freshly built component, so every create call
                // rebuilds both the component and the provider map below.
                val entryPoint = EntryPointLookup.get(ViewModelEntryPoint::class.java, component) as ViewModelModules
                /*View model class name to its provider*/
                val providers = ImmutableMap.builderWithExpectedSize<String, ViewModelProviderHeld>(46)
                    .put("com.pelnotra.music.app.ui.dialog.b", entryPoint.dialogBProvider)
                    .put("com.pelnotra.music.app.ui.dialog.d", entryPoint.dialogDProvider)
                    .put("com.pelnotra.music.app.ui.dialog.f", entryPoint.dialogFProvider)
                    .put("ha.W", entryPoint.haWProvider)
                    .put("com.pelnotra.music.app.ui.activity.edit_tag.c", entryPoint.editTagProvider)
                    .put("com.pelnotra.music.app.ui.activity.equalizer.a", entryPoint.equalizerProvider)
                    .put("com.pelnotra.music.app.ui.dialog.k", entryPoint.dialogKProvider)
                    .put("com.pelnotra.music.app.ui.dialog.m", entryPoint.dialogMProvider)
                    .put("ha.G0", entryPoint.haG0Provider)
                    .put("com.pelnotra.music.app.ui.activity.hidden_songs.c", entryPoint.hiddenSongsCProvider)
                    .put("com.pelnotra.music.app.ui.activity.last_added.a", entryPoint.lastAddedProvider)
                    .put("B9.e", entryPoint.b9EProvider)
                    .put("com.pelnotra.music.app.ui.activity.main.main.b", entryPoint.mainProvider)
                    .put("com.pelnotra.music.app.ui.activity.most_player.a", entryPoint.mostPlayerProvider)
                    .put("com.pelnotra.music.app.ui.activity.my_favorite.a", entryPoint.myFavoriteProvider)
                    .put("com.pelnotra.music.app.ui.activity.notify.a", entryPoint.notifyProvider)
                    .put("com.pelnotra.music.app.ui.activity.main.albums.a", entryPoint.albumsProvider)
                    .put("com.pelnotra.music.app.ui.activity.main.artist.a", entryPoint.artistProvider)
                    .put("com.pelnotra.music.app.ui.activity.main.folder.a", entryPoint.folderProvider)
                    .put("com.pelnotra.music.app.ui.activity.main.for_you.d", entryPoint.forYouProvider)
                    .put("com.pelnotra.music.app.ui.activity.main.genres.a", entryPoint.genresProvider)
                    .put("com.pelnotra.music.app.ui.activity.playmusic.lyric.a", entryPoint.lyricProvider)
                    .put("com.pelnotra.music.app.ui.activity.main.playlist.b", entryPoint.playlistProvider)
                    .put("com.pelnotra.music.app.ui.activity.playmusic.queue.b", entryPoint.queueProvider)
                    .put("com.pelnotra.music.app.ui.activity.playmusic.song.e", entryPoint.playMusicSongProvider)
                    .put("com.pelnotra.music.app.ui.activity.main.songs.b", entryPoint.songsProvider)
                    .put("com.pelnotra.music.app.ui.activity.main.video.d", entryPoint.videoProvider)
                    .put("ha.Q0", entryPoint.haQ0Provider)
                    .put("com.pelnotra.music.app.ui.activity.playmusic.e", entryPoint.playMusicProvider)
                    .put("com.pelnotra.music.app.ui.dialog.o", entryPoint.dialogOProvider)
                    .put("com.pelnotra.music.app.ui.dialog.p", entryPoint.dialogPProvider)
                    .put("com.pelnotra.music.app.ui.activity.recent.a", entryPoint.recentProvider)
                    .put("ha.D1", entryPoint.haD1Provider)
                    .put("W9.f", entryPoint.w9FProvider)
                    .put("com.pelnotra.music.app.ui.activity.playmusic.search_lyric.b", entryPoint.searchLyricProvider)
                    .put("com.pelnotra.music.app.ui.activity.search.b", entryPoint.searchProvider)
                    .put("W9.k", entryPoint.w9KProvider)
                    .put("com.pelnotra.music.app.ui.activity.hidden_songs.e", entryPoint.hiddenSongsEProvider)
                    .put("com.pelnotra.music.app.ui.activity.select_songs.b", entryPoint.selectSongsProvider)
                    .put("ha.K1", entryPoint.haK1Provider)
                    .put("com.pelnotra.music.app.ui.dialog.r", entryPoint.dialogRProvider)
                    .put("com.pelnotra.music.app.ui.activity.view_album.b", entryPoint.viewAlbumProvider)
                    .put("com.pelnotra.music.app.ui.activity.view_artist.c", entryPoint.viewArtistProvider)
                    .put("com.pelnotra.music.app.ui.activity.view_folder.a", entryPoint.viewFolderProvider)
                    .put("com.pelnotra.music.app.ui.activity.view_grenres.a", entryPoint.viewGenresProvider)
                    .put("com.pelnotra.music.app.ui.activity.view_playlist.c", entryPoint.viewPlaylistProvider)
                    .buildOrThrow()
                // The lookup uses the binary class name: for example, a requested class named
                // com.pelnotra.music.app.ui.activity.my_favorite.a resolves to myFavoriteProvider,
                // and a name outside the 46 keys gives null. Because buildOrThrow rejects
                // duplicate keys, each name maps to exactly one provider.
                val provider: ViewModelProviderHeld? = providers[modelClass.name]
                // A missing key yields null, while a present value that is not a function fails
                // the cast.
                val creationCallback = extras[ViewModelFactoryKeys.CREATION_CALLBACK_KEY] as ((Any) -> Any?)?
                EntryPointLookup.get(ViewModelEntryPoint::class.java, component) as ViewModelModules
                /*No view model uses assisted injection, so the assisted map is empty*/
                val assistedFactory: Any? = ImmutableMap.of<Class<*>, Any>()[modelClass]
                val viewModel : ViewModel
                // The assisted map is empty, so assistedFactory is always null and this branch
                // always runs. A creation callback in extras, or a class missing from providers,
                // each ends in IllegalStateException.
                if (assistedFactory == null) {
                    if (creationCallback != null) {
                        throw IllegalStateException("Found creation callback but class " + modelClass.name + " does not have an assisted factory specified in @HiltViewModel.")
                    }
                    if (provider == null) {
                        throw IllegalStateException("Expected the @HiltViewModel-annotated class " + modelClass.name + " to be available in the multi-binding of @HiltViewModelMap but none was found.")
                    }
                    viewModel = provider.get() as ViewModel
                } else {
                    // Reached only with a non-empty assisted map. A class found in both maps
                    // raises AssertionError, and a missing callback raises IllegalStateException.
                    // Otherwise the callback receives the assisted factory and returns the view
                    // model.
                    if (provider != null) {
                        throw AssertionError("Found the @HiltViewModel-annotated class " + modelClass.name + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.")
                    }
                    if (creationCallback == null) {
                        throw IllegalStateException("Found @HiltViewModel-annotated class " + modelClass.name + " using @AssistedInject but no creation callback was provided in CreationExtras.")
                    }
                    viewModel = creationCallback.invoke(assistedFactory) as ViewModel
                }
                /*Clearing the view model clears its retained lifecycle*/
                viewModel.addCloseable(Closeable { lifecycle.dispatchOnCleared() })
                return viewModel as T
            }
            else ->
            {
                val holder = ComponentHolder(extras, 2)
                val context = source as Context
                // Going through the application context ties the lookup to the application rather
                // than to whatever Context came in as source, and the component read here becomes
                // the singleton given to AppModule.
                val singleton = (EntryPointLookup.get(AppEntryPoint::class.java, c_2.f(context.applicationContext)) as MusicComponent).component
                val module = AppModule(singleton)
                // The FactoryProvider is returned as T without a check, so this kind only fits
                // callers whose requested class accepts it; any other caller gets a
                // ClassCastException where the result is used.
                return FactoryProvider(module, holder) as T
            }
        }
    }
}
