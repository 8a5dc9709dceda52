/*
 * Shares the named artist's songs and then emits ArtistDismissAction, or shows a toast from a
 * string resource when the artist has no songs.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.ArtistDismissAction
import app.action.ArtistShare
import com.pelnotra.music.app.utils.shareSongs
import com.pelnotra.music.app.data.local.LocalSongRepository
import common.DaggerHelper
import com.pelnotra.music.app.utils.showToast

internal suspend fun ArtistsMoreDialogViewModel.openArtistSongs(event: DaggerHelper) {
    event as ArtistShare
    val songs = (artistUseCase.repository as LocalSongRepository).getSongsByArtist(event.artistsName)
    if (songs.isEmpty()) {
        event.context.showToast(event.context.getString(2131952263))
    } else {
        // The dismiss action follows the share and is emitted only on this path, so the empty case
        // emits nothing on events.
        event.context.shareSongs(songs)
        events.emit(ArtistDismissAction)
    }
}
