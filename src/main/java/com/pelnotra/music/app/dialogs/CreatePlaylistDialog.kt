package com.pelnotra.music.app.dialogs

/** The older home's new-playlist dialog. */
typealias CreatePlaylistDialog = com.pelnotra.music.app.ui.dialog.SongCreateNewPlaylistDialog
