/*
 * Builds the object graph by hand: AppComponent is created once with the context and owns lazily
 * created providers, while use cases are made fresh on each call from the shared repositories.
 * Control runs down the tree on demand: Hilt's retained manager calls retainedComponentBuilder,
 * each ActivityComponent then builds a ScreenComponent for its activity, and that same object
 * answers for the activity's fragments. When a ViewModel is requested, the factory from
 * ScreenComponent creates a ViewModels component and picks the FactoryProvider whose slot is the
 * class's index in VIEW_MODELS, so that list's order is the contract with FactoryProvider.
 */
package app.di.factory

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.media3.common.AudioAttributes
import androidx.media3.exoplayer.ExoPlayer
import app.action.HomeViewModelFactory
import app.action.MusicServiceViewModelFactory
import app.action.SearchViewModelFactory
import app.action.SettingsViewModelFactory
import app.action.ViewModelFactory
import app.ui.adapter.SharedViewModel
import com.pelnotra.music.app.data.data_base.AppDataBase
import com.pelnotra.music.app.data.data_base.DataBaseRepository
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.data.old_data_base.RetroDatabase
import com.pelnotra.music.app.data.old_data_base.RetroDatabaseRepository
import com.pelnotra.music.app.model.use_case.FavoriteUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.model.use_case.PlaylistUseCase
import com.pelnotra.music.app.model.use_case.UseCaseVariant
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.edit_tag.EditTagViewModel
import com.pelnotra.music.app.ui.activity.equalizer.EqualizerViewModel
import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongViewModel
import com.pelnotra.music.app.ui.activity.hidden_songs.SelectHiddenSongViewModel
import com.pelnotra.music.app.ui.activity.last_added.LastAddedViewModel
import com.pelnotra.music.app.ui.activity.main.albums.AlbumsViewModel
import com.pelnotra.music.app.ui.activity.main.artist.ArtistViewModel
import com.pelnotra.music.app.ui.activity.main.folder.FolderViewModel
import com.pelnotra.music.app.ui.activity.main.for_you.ForYouViewModel
import com.pelnotra.music.app.ui.activity.main.genres.GenresViewModel
import com.pelnotra.music.app.ui.activity.main.main.MainViewModel
import com.pelnotra.music.app.ui.activity.main.playlist.PlaylistViewModel
import com.pelnotra.music.app.ui.activity.main.songs.PageSongsViewModel
import com.pelnotra.music.app.ui.activity.main.video.VideoViewModel
import com.pelnotra.music.app.ui.activity.most_player.MostPlayedViewModel
import com.pelnotra.music.app.ui.activity.my_favorite.MyFavoriteViewModel
import com.pelnotra.music.app.ui.activity.notify.NotifyViewModel
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicViewModel
import com.pelnotra.music.app.ui.activity.playmusic.lyric.LyricViewModel
import com.pelnotra.music.app.ui.activity.playmusic.queue.PageQueueViewModel
import com.pelnotra.music.app.ui.activity.playmusic.search_lyric.SearchLyricViewModel
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongViewModel
import com.pelnotra.music.app.ui.activity.recent.RecentPlayerViewModel
import com.pelnotra.music.app.ui.activity.search.SearchViewModel
import com.pelnotra.music.app.ui.activity.select_songs.SelectSongsViewModel
import com.pelnotra.music.app.ui.activity.view_album.ViewAlbumViewModel
import com.pelnotra.music.app.ui.activity.view_artist.ViewArtistsViewModel
import com.pelnotra.music.app.ui.activity.view_folder.ViewFolderViewModel
import com.pelnotra.music.app.ui.activity.view_grenres.ViewGenresViewModel
import com.pelnotra.music.app.ui.activity.view_playlist.ViewPlaylistViewModel
import com.pelnotra.music.app.ui.dialog.AlbumMoreDialogViewModel
import com.pelnotra.music.app.ui.dialog.ArtistsMoreDialogViewModel
import com.pelnotra.music.app.ui.dialog.ChoosePlaylistDialogViewModel
import com.pelnotra.music.app.ui.dialog.DeleteDialogFactory
import com.pelnotra.music.app.ui.dialog.FolderMoreDialogViewModel
import com.pelnotra.music.app.ui.dialog.GenresMoreDialogViewModel
import com.pelnotra.music.app.ui.dialog.PlaylistMoreDialogViewModel
import com.pelnotra.music.app.ui.dialog.RenameDialogFactory
import controllers.AudioEffectsController
import controllers.PlaybackController
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import entrypoints.WidgetsEntryPoint
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import scan.ScanMusicHelper
import scan.ScanMusicViewModel

/*
 * The app's DI components, written by hand in the shape Hilt's processor gives them (no annotation
 * processor runs here). The singleton component holds one provider per singleton, built by
 * ProviderFactory's ids; the activity-retained, screen and ViewModel components hang under it, and the
 * Hilt runtime (ActivityComponentManager, FragmentComponentManager, DefaultViewModelFactories) walks them
 * to hand a screen its ViewModels, built by FactoryProvider's slots.
 */

class ContextModule(val context: Context)

/**
 * Another name for AppComponent; code using it gets the same class and the same instance.
 */
typealias MusicComponent = AppComponent

/**
 * Another name for the activity-retained ActivityComponent, not Hilt's ActivityComponent
 * interface, which ScreenComponent implements.
 */
typealias AppModule = ActivityComponent

/** The singleton component, created by the Application in onCreate. */
class AppComponent(val contextModule: ContextModule) : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint, WidgetsEntryPoint {
    /**
     * DoubleCheck builds the object through ProviderFactory on the first get() and returns that
     * same instance afterwards, under a lock, so each scoped id yields one object per
     * AppComponent.
     */
    private fun <T> scoped(id: Int): Provider<T> = DoubleCheck.provider(ProviderFactory<T>(this, id))

    /**
     * Each id selects what ProviderFactory builds and must match the type declared here. Wrapping
     * a provider creates nothing, so field order only matters if a get() runs during construction,
     * when later fields are still null.
     */
    val mediaControllerManagerProvider: Provider<PlaybackController> = scoped(0)
    /**
     * Not wrapped in DoubleCheck: nothing is cached here, and every get() goes to ProviderFactory
     * again.
     */
    val contextProvider: Provider<Context> = ProviderFactory(this, 1)
    val exoPlayerProvider: Provider<ExoPlayer> = scoped(2)
    /**
     * Also uncached, like contextProvider.
     */
    val audioAttributesProvider: Provider<AudioAttributes> = ProviderFactory(this, 3)
    val appScopeProvider: Provider<CoroutineScope> = scoped(4)
    val audioEffectsControllerProvider: Provider<AudioEffectsController> = scoped(5)
    val dataBaseRepositoryProvider: Provider<DataBaseRepository> = scoped(6)
    val appDataBaseProvider: Provider<AppDataBase> = scoped(7)
    val localSongRepository: Provider<LocalSongRepository> = scoped(8)
    val musicController: Provider<MusicController> = scoped(9)
    /**
     * Serves an implemented entry point's member with the same scoped provider, so both names
     * share one MusicController.
     */
    override val musicControllerProvider get() = musicController
    val retroDatabaseRepository: Provider<RetroDatabaseRepository> = scoped(10)
    val retroDatabaseProvider: Provider<RetroDatabase> = scoped(11)
    /**
     * Shorter names for a provider and for the component itself; they return the same objects, not
     * copies.
     */
    val context get() = contextProvider
    val dataBaseRepository get() = dataBaseRepositoryProvider
    val component get() = this

    /**
     * Each use-case method builds a new object on every call; only the repositories it receives,
     * fetched from scoped providers, are shared.
     */
    fun songUseCase() = MusicUseCase(localSongRepository.get(), UseCaseVariant.SONGS)
    fun artistUseCase() = MusicUseCase(localSongRepository.get(), UseCaseVariant.ARTISTS)
    /**
     * The trailing number is passed to MusicUseCase2 as is: 0 here, 1 for historyUseCase and
     * musicUseCase, which are built with identical arguments.
     */
    fun hiddenSongUseCase() = MusicUseCase2(localSongRepository.get(), dataBaseRepository.get(), 0)
    fun historyUseCase() = MusicUseCase2(localSongRepository.get(), dataBaseRepository.get(), 1)
    fun musicUseCase() = MusicUseCase2(localSongRepository.get(), dataBaseRepository.get(), 1)
    /**
     * Gets its own new history use case rather than one shared with other callers of
     * historyUseCase.
     */
    fun favoriteUseCase() = FavoriteUseCase(dataBaseRepository.get(), localSongRepository.get(), historyUseCase())
    fun playlistUseCase() = PlaylistUseCase(dataBaseRepository.get(), localSongRepository.get())

    /** No module sets the flag: the Hilt fragments' getContext() fix stays on, as by default. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * Called by Hilt's activity-retained manager; each build() gives a new ActivityComponent tied
     * to this singleton component.
     */
    override fun retainedComponentBuilder() = object : ActivityRetainedComponentBuilder {
        // The holder is dropped, so nothing built below receives it.
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
        override fun build(): ActivityRetainedComponent = ActivityComponent(this@AppComponent)
    }
}

/** The activity-retained component: one per activity, kept across configuration changes. */
class ActivityComponent(val appComponent: AppComponent) : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * One lifecycle per retained component, handed to Hilt's manager through
     * getActivityRetainedLifecycle so it can dispatch the clear when the retained scope ends.
     */
    private val lifecycle = RetainedLifecycleImpl()

    /**
     * Forward to the singleton component, so each call again builds a new use case.
     */
    fun playlistUseCase() = appComponent.playlistUseCase()
    fun musicUseCase() = appComponent.musicUseCase()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    /**
     * Hilt's ActivityComponentManager calls this for each activity; every build() makes a new
     * ScreenComponent over this retained component.
     */
    override fun activityComponentBuilder() = object : ActivityComponentBuilder {
        // The activity is ignored, so these components differ only in their retained parent.
        override fun activity(activity: Activity) = this
        override fun build(): dagger.hilt.android.components.ActivityComponent = ScreenComponent(this@ActivityComponent)
    }
}

/** The activity and fragment components: what a screen asks of the DI is its ViewModel factory. */
class ScreenComponent(private val retained: ActivityComponent) : dagger.hilt.android.components.ActivityComponent,
    FragmentComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
    DefaultViewModelFactories.FragmentEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    albumsinjection.Hilt_PageAlbums_GeneratedInjector, artistsinjection.Hilt_PageArtists_GeneratedInjector,
    folderinjection.Hilt_PageFolder_GeneratedInjector, foryouinjection.Hilt_PageForYou_GeneratedInjector,
    equalizerinjection.Hilt_ChangeEQPage_GeneratedInjector {

    /**
     * Each call builds a fresh factory. Every VIEW_MODELS class is marked as a key, so
     * HiltViewModelFactory creates those classes through the ViewModels map and leaves other
     * classes to the screen's usual factory.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            VIEW_MODELS.associateWith { true },
            object : ViewModelComponentBuilder {
                // The handle and lifecycle are dropped, so FactoryProvider sees only the two
                // components.
                override fun savedStateHandle(handle: SavedStateHandle) = this
                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
                // A new ViewModels component per created ViewModel, sharing the singleton
                // component and this screen's retained component.
                override fun build(): ViewModelComponent = ViewModels(retained.appComponent, retained)
            })

    /**
     * Hilt's FragmentComponentManager calls this for each fragment; the fragment itself is
     * ignored.
     */
    override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
        override fun fragment(fragment: Fragment) = this
        // Fragments reuse their activity's component, so a fragment's injection and ViewModel
        // factory are the activity's.
        override fun build(): FragmentComponent = this@ScreenComponent
    }
}

/** The ViewModel component: each ViewModel class and the FactoryProvider slot that builds it. */
class ViewModels(private val app: AppComponent, private val retained: ActivityComponent) : ViewModelComponent,
    GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /**
     * A class's slot is its index in VIEW_MODELS: EqualizerViewModel sits at index 5, so its entry
     * is FactoryProvider(app, retained, 5), and inserting a class before it would shift it to 6.
     * The cast is unchecked, so a slot that builds something else fails only when the result is
     * cast later.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        VIEW_MODELS.withIndex().associate { (slot, type) -> type to FactoryProvider(app, retained, slot) as Provider<ViewModel> }

    /**
     * No ViewModel here is built through assisted injection, so none has an assisted factory.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
}

/** The ViewModel classes in FactoryProvider's slot order. */
val VIEW_MODELS: List<Class<*>> = listOf(
    ChoosePlaylistDialogViewModel::class.java, AlbumMoreDialogViewModel::class.java,
    ArtistsMoreDialogViewModel::class.java, HomeViewModelFactory::class.java, EditTagViewModel::class.java,
    EqualizerViewModel::class.java, FolderMoreDialogViewModel::class.java, GenresMoreDialogViewModel::class.java,
    MusicServiceViewModelFactory::class.java, HiddenSongViewModel::class.java, LastAddedViewModel::class.java,
    SharedViewModel::class.java, MainViewModel::class.java, MostPlayedViewModel::class.java,
    MyFavoriteViewModel::class.java, NotifyViewModel::class.java, AlbumsViewModel::class.java,
    ArtistViewModel::class.java, FolderViewModel::class.java, ForYouViewModel::class.java,
    GenresViewModel::class.java, LyricViewModel::class.java, PlaylistViewModel::class.java,
    PageQueueViewModel::class.java, PageSongViewModel::class.java, PageSongsViewModel::class.java,
    VideoViewModel::class.java, SearchViewModelFactory::class.java, PlayMusicViewModel::class.java,
    PlaylistMoreDialogViewModel::class.java, RenameDialogFactory::class.java, RecentPlayerViewModel::class.java,
    ViewModelFactory::class.java, ScanMusicViewModel::class.java, SearchLyricViewModel::class.java,
    SearchViewModel::class.java, ScanMusicHelper::class.java, SelectHiddenSongViewModel::class.java,
    SelectSongsViewModel::class.java, SettingsViewModelFactory::class.java, DeleteDialogFactory::class.java,
    ViewAlbumViewModel::class.java, ViewArtistsViewModel::class.java, ViewFolderViewModel::class.java,
    ViewGenresViewModel::class.java, ViewPlaylistViewModel::class.java
)
