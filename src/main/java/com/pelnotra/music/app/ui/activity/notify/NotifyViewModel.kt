package com.pelnotra.music.app.ui.activity.notify

import androidx.lifecycle.ViewModel
import com.pelnotra.music.app.model.use_case.FavoriteUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The view model FactoryProvider builds for the notify package; no screen of the code reads it yet. */
@HiltViewModel
class NotifyViewModel @Inject constructor(
    private val musicUseCase: MusicUseCase,
    private val favoriteUseCase: FavoriteUseCase,
    private val historyUseCase: MusicUseCase2
) : ViewModel()
