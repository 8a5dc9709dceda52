/*
 * Builds, on demand, one of forty-six objects, drawn from the ViewModel, Factory and
 * ScanMusicHelper classes imported above, chosen by the integer fixed at construction.
 * FactoryProvider implements the Provider interface imported as c_2, so a holder calls get() and
 * receives the object its index names, typed only as Any, which the caller must cast to use.
 * AppComponent supplies the music controller and most use cases. ActivityComponent supplies
 * playlistUseCase and musicUseCase and also leads back to the app component's repositories and
 * context. Several branches build MusicUseCase or MusicUseCase2 directly from those repositories
 * instead of asking a component.
 */
package app.di.factory

import app.action.HomeViewModelFactory
import app.action.MusicServiceViewModelFactory
import app.action.SearchViewModelFactory
import app.action.SettingsViewModelFactory
import app.action.ViewModelFactory
import app.ui.adapter.SharedViewModel
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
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
import tageditor.TagEditorParams
import javax.inject.Provider as c_2
import video.VideoScanner
import scan.ScanMusicHelper
import scan.ScanMusicViewModel

/**
 * The three constructor values are read-only, so one instance always builds the same kind of
 * object, and a caller needs a separate FactoryProvider for every index it wants to serve. Holding
 * both components lets a single branch mix app-wide dependencies with activity-level ones.
 */
class FactoryProvider(
    private val appComponent: AppComponent,
    private val activityComponent: ActivityComponent,
    private val index: Int) : c_2<Any>{
    /**
     * Matches index in a when and returns from the matching branch. Any index outside 0 to 45
     * falls to the else branch and throws AssertionError carrying that index, so providers must
     * only be created with indexes listed here. The component accessors and Provider.get() calls
     * run again on every call of this method. Whether they hand back shared or fresh instances
     * depends on the components, not on this code.
     */
    override fun get(): Any {
        // Copies both fields into locals; every branch below reads its dependencies only through
        // these two names.
        val appComponentImpl = appComponent
        val activityComponentImpl = activityComponent

        // Builds the object for this index; the int passed to the use cases selects which kind of data they serve.
        when (index) {
            // Needs nothing but the playlist use case, taken from the activity component rather
            // than the app component.
            0 -> {
                return ChoosePlaylistDialogViewModel(activityComponentImpl.playlistUseCase())

            }

            // Builds its album use case here with selector 0, the same value cases 16 and 41 pass.
            // The repository is reached through the activity component's link to the app
            // component, not through appComponentImpl directly.
            1 -> {
                return AlbumMoreDialogViewModel(
                    albumUseCase = MusicUseCase(activityComponentImpl.appComponent.localSongRepository.get(), 0),
                    musicController = appComponentImpl.musicController.get(),
                    hiddenSongUseCase = appComponentImpl.hiddenSongUseCase()
                )
            }

            // Unlike case 1, the artist use case arrives ready-made from the app component instead
            // of being built from the repository here.
            2 -> {
                return ArtistsMoreDialogViewModel(
                    artistUseCase = appComponentImpl.artistUseCase(),
                    musicController =  appComponentImpl.musicController.get(),
                    hiddenSongUseCase = appComponentImpl.hiddenSongUseCase()
                )

            }

            // Returns a factory rather than a view model; its only dependency is the activity
            // component's musicUseCase.
            3 -> {
                return HomeViewModelFactory(
                    musicUseCase = activityComponentImpl.musicUseCase(),

                )


            }

            // Pairs the app-level song use case with a TagEditorParams object that is built fresh
            // on every call.
            4 -> {
                return EditTagViewModel(
                    musicUseCase = appComponentImpl.songUseCase(),
                    tagEditorParams = TagEditorParams().apply {
                        // The apply block sets the database repository on the new params before
                        // they are passed on, so the view model never receives them without it.
                        database = activityComponentImpl.appComponent.dataBaseRepository.get()
                    }
                )
            }

            // Needs only the music controller.
            5 -> {
                return EqualizerViewModel(
                    appComponentImpl.musicController.get()
                )
            }

            // Uses MusicUseCase with selector 2, as cases 18 and 43 do, so all three are built the
            // same way from the same repository.
            6 -> {
                return FolderMoreDialogViewModel(
                    folderUseCase = MusicUseCase(
                        localSongRepository = activityComponentImpl.appComponent.localSongRepository.get(),
                        2
                    ),
                    musicController = appComponentImpl.musicController.get()
                )

            }

            // Uses selector 3, as in cases 20 and 44. Case 35 also passes 3, but to MusicUseCase2,
            // a different class, so the two values are not shown to mean the same thing.
            7 -> {
                return GenresMoreDialogViewModel(
                    genreUseCase = MusicUseCase(
                        localSongRepository = activityComponentImpl.appComponent.localSongRepository.get(),
                        3
                    ),
                    musicController = appComponentImpl.musicController.get()
                )
            }

            // A factory holding only the music controller.
            8 -> {
                return MusicServiceViewModelFactory(appComponentImpl.musicController.get())

            }

            // Gets the hidden-song use case from the app component together with the controller.
            9 -> {
                return HiddenSongViewModel(
                    musicController = appComponentImpl.musicController.get(),
                    hiddenSongUseCase = appComponentImpl.hiddenSongUseCase()
                )

            }

            // Reads songs through the app component's songUseCase() instead of a MusicUseCase
            // built here.
            10 -> {
                return LastAddedViewModel(
                    musicUseCase = appComponentImpl.songUseCase(),
                    musicController = appComponentImpl.musicController.get()
                )

            }

            // SharedViewModel comes from the app.ui.adapter package, yet it is built the same way
            // as the others, with only the controller.
            11 -> {
                return SharedViewModel(
                    musicController = appComponentImpl.musicController.get()
                )

            }

            // Receives the controller and the app-level song use case.
            12 -> {
                return MainViewModel(
                    musicController = appComponentImpl.musicController.get(),
                    songUseCase = appComponentImpl.songUseCase()
                )

            }

            // Built with the same two dependencies as case 31: the history use case and the
            // controller.
            13 -> {
                return MostPlayedViewModel(
                    historyUseCase = appComponentImpl.historyUseCase(),
                    musicController = appComponentImpl.musicController.get()
                )

            }

            // Favorite use case plus controller, both from the app component.
            14 -> {
                return MyFavoriteViewModel(
                    favoriteUseCase = appComponentImpl.favoriteUseCase(),
                    musicController = appComponentImpl.musicController.get()
                )

            }

            // One of the branches with no music controller; all three of its use cases come from
            // the app component.
            15 -> {
                return NotifyViewModel(
                    musicUseCase = appComponentImpl.songUseCase(),
                    favoriteUseCase = appComponentImpl.favoriteUseCase(),
                    historyUseCase = appComponentImpl.historyUseCase()
                )

            }

            // Gets only the selector-0 MusicUseCase built from the local song repository, with no
            // controller.
            16 -> {
                return AlbumsViewModel(
                    albumUseCase = MusicUseCase(
                        localSongRepository = activityComponentImpl.appComponent.localSongRepository.get(),
                        0
                    )
                )

            }

            // The parameter named albumUseCase is filled with the app component's artistUseCase(),
            // the same source that cases 2 and 42 pass as artistUseCase.
            17 -> {
                return ArtistViewModel(albumUseCase = appComponentImpl.artistUseCase())

            }

            // Same selector-2 construction as cases 6 and 43, but without a controller.
            18 -> {
                return FolderViewModel(
                    folderUseCase = MusicUseCase(
                        localSongRepository = activityComponentImpl.appComponent.localSongRepository.get(),
                        2
                    )
                )

            }

            // Takes four dependencies. Among them is a MusicUseCase2 built here from both the
            // local song repository and the database repository with selector 2; case 35 builds
            // the same class with 3.
            19 -> {
                return ForYouViewModel(
                    musicUseCase = appComponentImpl.songUseCase(),
                    musicController = appComponentImpl.musicController.get(),
                    myVideoUseCase = MusicUseCase2(
                        localSongRepository = activityComponentImpl.appComponent.localSongRepository.get(),
                        dataBaseRepository = activityComponentImpl.appComponent.dataBaseRepository.get(),
                        2
                    ),
                    historyUseCase = appComponentImpl.historyUseCase()
                )

            }

            // Selector-3 MusicUseCase only, matching how cases 7 and 44 build their genre use
            // case.
            20 -> {
                return GenresViewModel(
                    genreUseCase = MusicUseCase(
                        localSongRepository = activityComponentImpl.appComponent.localSongRepository.get(),
                        3
                    )
                )

            }

            // Mixes the activity component's musicUseCase with the app component's songUseCase, so
            // it depends on both components.
            21 -> {
                return LyricViewModel(
                    musicController = appComponentImpl.musicController.get(),
                    musicUseCase = activityComponentImpl.musicUseCase(),
                    songUseCase = appComponentImpl.songUseCase()
                )

            }

            // No controller. Playlists come from the activity component, while history, favorites
            // and songs come from the app component.
            22 -> {
                return PlaylistViewModel(
                    historyUseCase = appComponentImpl.historyUseCase(),
                    favoriteUseCase = appComponentImpl.favoriteUseCase(),
                    songUseCase = appComponentImpl.songUseCase(),
                    playlistUseCase = activityComponentImpl.playlistUseCase()
                )

            }

            // Needs only the music controller.
            23 -> {
                return PageQueueViewModel(musicController = appComponentImpl.musicController.get())

            }

            // Like case 21, takes both musicUseCase from the activity component and songUseCase
            // from the app component, plus favorites and the controller.
            24 -> {
                return PageSongViewModel(
                    musicController = appComponentImpl.musicController.get(),
                    favoriteUseCase = appComponentImpl.favoriteUseCase(),
                    songUseCase = appComponentImpl.songUseCase(),
                    musicUseCase = activityComponentImpl.musicUseCase()
                )

            }

            // Combines the app-level song and hidden-song use cases with the activity-level
            // playlist use case.
            25 -> {
                return PageSongsViewModel(
                    songUseCase = appComponentImpl.songUseCase(),
                    musicController = appComponentImpl.musicController.get(),
                    hiddenSongUseCase = appComponentImpl.hiddenSongUseCase(),
                    playlistUseCase = activityComponentImpl.playlistUseCase()
                )

            }

            // The VideoScanner is built here from the app context, reached through the activity
            // component, and the fixed value 1. No other branch reads the context.
            26 -> {
                return VideoViewModel(
                    videoScanner = VideoScanner(
                        activityComponentImpl.appComponent.context.get(),
                        1
                        ),
                    musicController = appComponentImpl.musicController.get()
                )

            }

            // A factory whose only dependency is the favorite use case.
            27 -> {
                return SearchViewModelFactory(favoriteUseCase = appComponentImpl.favoriteUseCase())

            }

            // Controller and hidden songs come from the app component, while playlists come from
            // the activity component.
            28 -> {
                return PlayMusicViewModel(
                    musicController = appComponentImpl.musicController.get(),
                    playlistUseCase = activityComponentImpl.playlistUseCase(),
                    hiddenSongUseCase = appComponentImpl.hiddenSongUseCase()
                )

            }

            // Playlist use case from the activity component plus the controller.
            29 -> {
                return PlaylistMoreDialogViewModel(
                    playlistUseCase = activityComponentImpl.playlistUseCase(),
                    musicController = appComponentImpl.musicController.get()
                )

            }

            // Takes the same three dependencies as DeleteDialogFactory in case 40. Because the
            // arguments are named, their differing order in the two branches does not matter.
            30 -> {
                return RenameDialogFactory(
                    musicController = appComponentImpl.musicController.get(),
                    favoriteUseCase = appComponentImpl.favoriteUseCase(),
                    hiddenSongUseCase = appComponentImpl.hiddenSongUseCase()
                )
            }

            // Same dependency pair as case 13.
            31 -> {
                return RecentPlayerViewModel(
                    historyUseCase = appComponentImpl.historyUseCase(),
                    musicController = appComponentImpl.musicController.get()
                )
            }

            // Built exactly like SettingsViewModelFactory in case 39: only the activity
            // component's playlist use case.
            32 -> {
                return ViewModelFactory(playlistUseCase = activityComponentImpl.playlistUseCase())
            }

            // Selector 4 appears in no other branch, so this is the only MusicUseCase built with
            // it.
            33 -> {
                return ScanMusicViewModel(
                    musicUseCase = MusicUseCase(
                        localSongRepository = activityComponentImpl.appComponent.localSongRepository.get(),
                        4
                    )
                )
            }

            // Uses the activity component's musicUseCase, not the app-level song use case,
            // alongside the controller.
            34 -> {
                return SearchLyricViewModel(
                    musicController = appComponentImpl.musicController.get(),
                    musicUseCase = activityComponentImpl.musicUseCase()
                )

            }

            // MusicUseCase2 is built here with both repositories and selector 3, unlike the
            // selector-2 instance in case 19.
            35 -> {
                return SearchViewModel(
                    musicUseCase = MusicUseCase2(
                        localSongRepository =  activityComponentImpl.appComponent.localSongRepository.get(),
                        dataBaseRepository = activityComponentImpl.appComponent.dataBaseRepository.get(),
                        3
                    ),
                    musicController = appComponentImpl.musicController.get()
                )
            }

            // Takes no dependencies, so neither component is touched on this path.
            36 -> {
                return ScanMusicHelper()
            }

            // Needs only the hidden-song use case; no controller is passed.
            37 -> {
                return SelectHiddenSongViewModel(hiddenSongUseCase = appComponentImpl.hiddenSongUseCase())

            }

            // Four dependencies from both components: controller, favorites and hidden songs from
            // the app component, and playlists from the activity component.
            38 -> {
                return SelectSongsViewModel(
                    musicController = appComponentImpl.musicController.get(),
                    playlistUseCase = activityComponentImpl.playlistUseCase(),
                    favoriteUseCase = appComponentImpl.favoriteUseCase(),
                    hiddenSongUseCase = appComponentImpl.hiddenSongUseCase()
                )

            }

            // A factory with only the activity-level playlist use case, as in case 32.
            39 -> {
                return SettingsViewModelFactory(playlistUseCase = activityComponentImpl.playlistUseCase())

            }

            // Same three dependencies as RenameDialogFactory in case 30.
            40 -> {
                return DeleteDialogFactory(
                    favoriteUseCase = appComponentImpl.favoriteUseCase(),
                    musicController = appComponentImpl.musicController.get(),
                    hiddenSongUseCase = appComponentImpl.hiddenSongUseCase()
                )
            }

            // Selector 0 again, shared with cases 1 and 16, here paired with the controller.
            41 -> {
                return ViewAlbumViewModel(
                    musicUseCase = MusicUseCase(localSongRepository = activityComponentImpl.appComponent.localSongRepository.get(),
                        0), musicController = appComponentImpl.musicController.get()
                )

            }

            // The artist use case comes from the app component, as in cases 2 and 17.
            42 -> {
                return ViewArtistsViewModel(
                    musicController = appComponentImpl.musicController.get(),
                    artistUseCase = appComponentImpl.artistUseCase()
                )

            }

            // Selector-2 MusicUseCase plus controller, built the same way as in case 6.
            43 -> {
                return ViewFolderViewModel(
                    folderUseCase = MusicUseCase(
                        localSongRepository = activityComponentImpl.appComponent.localSongRepository.get(),
                        2
                    ),
                    musicController = appComponentImpl.musicController.get()
                )

            }

            // Selector-3 MusicUseCase plus controller, built the same way as in case 7.
            44 -> {
                return ViewGenresViewModel(
                    genreUseCase = MusicUseCase(
                        localSongRepository = activityComponentImpl.appComponent.localSongRepository.get(),
                        3
                    ),
                    musicController = appComponentImpl.musicController.get()
                )
            }

            // The last valid index. Any higher value reaches the else branch and throws.
            45 -> {
                return ViewPlaylistViewModel(
                    playlistUseCase = activityComponentImpl.playlistUseCase(),
                    musicController = appComponentImpl.musicController.get()
                )
            }


            else -> throw AssertionError(index)
        }
    }


}
