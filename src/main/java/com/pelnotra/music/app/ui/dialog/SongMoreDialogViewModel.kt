package com.pelnotra.music.app.ui.dialog

import androidx.lifecycle.ViewModel
import com.pelnotra.music.app.model.use_case.FavoriteUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.service.music.MusicController

/**
 * The ViewModel of a song's "more" menu (SongMoreDialog). No first-commit code reads a member of it
 * yet: the menu's actions come with the dialog.
 */
class SongMoreDialogViewModel(
    val favoriteUseCase: FavoriteUseCase,
    val musicController: MusicController,
    val hiddenSongUseCase: MusicUseCase2
) : ViewModel()

/** FactoryProvider slot 40 builds the song "more" menu's ViewModel under this name. */
typealias DeleteDialogFactory = SongMoreDialogViewModel
