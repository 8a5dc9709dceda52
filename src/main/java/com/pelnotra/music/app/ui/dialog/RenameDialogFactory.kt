package com.pelnotra.music.app.ui.dialog

/**
 * FactoryProvider slot 30 builds the queue song "more" menu's ViewModel under this name (its
 * parameters are musicController, favoriteUseCase and hiddenSongUseCase).
 */
typealias RenameDialogFactory = QueueSongMoreDialogViewModel
