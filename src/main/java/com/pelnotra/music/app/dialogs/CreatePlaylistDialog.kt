/*
 * Lets code refer to SongCreateNewPlaylistDialog by the name CreatePlaylistDialog.
 */
package com.pelnotra.music.app.dialogs

typealias CreatePlaylistDialog = com.pelnotra.music.app.ui.dialog.SongCreateNewPlaylistDialog
