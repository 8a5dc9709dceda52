/*
 * Each action resolves a folder path to its songs through the repository, then hands the list to
 * musicController or emits it as an event on events for the menu to act on. When a folder yields
 * no songs, most actions show the no_audio_file_found toast and stop there. Delete is the
 * exception: it always emits DeleteFolder.
 */
package com.pelnotra.music.app.ui.dialog

import app.action.AddFolderToPlaylist
import app.action.AddFolderToQueue
import app.action.DeleteFolder
import app.action.FolderDismissAction
import app.action.PlayFolder
import app.action.PlayNextFolder
import app.action.PlayShuffleFolder
import app.action.RequestDeleteFolder
import app.action.ShareFolderSongs
import app.action.ShowAddToPlaylist
import com.pelnotra.music.R
import com.pelnotra.music.app.utils.shareSongs
import com.pelnotra.music.app.data.local.LocalSongRepository
import com.pelnotra.music.app.utils.showToast

// The folder "more" menu's actions; FolderMoreDialogViewModel.onEvent launches each one, and
// FolderCompletion closes the menu once it ends.

internal suspend fun FolderMoreDialogViewModel.playFolderAction(event: PlayFolder) {
    // The cast to LocalSongRepository throws ClassCastException if folderUseCase.repository is any
    // other type, and every action here repeats it.
    val songs = (folderUseCase.repository as LocalSongRepository).getSongsInFolder(event.folderPath)
    if (songs.isNotEmpty()) {
        musicController.playSongList(songs)
    } else {
        // An empty folder leaves the player untouched; only the toast reaches the user.
        event.context.showToast(event.context.getString(R.string.no_audio_file_found))
    }
}

internal suspend fun FolderMoreDialogViewModel.playNextFolderAction(event: PlayNextFolder) {
    val songs = (folderUseCase.repository as LocalSongRepository).getSongsInFolder(event.folderPath)
    if (songs.isNotEmpty()) {
        musicController.playNextSongList(songs)
    } else {
        event.context.showToast(event.context.getString(R.string.no_audio_file_found))
    }
}

internal suspend fun FolderMoreDialogViewModel.addFolderToQueueAction(event: AddFolderToQueue) {
    val songs = (folderUseCase.repository as LocalSongRepository).getSongsInFolder(event.folderPath)
    if (songs.isNotEmpty()) {
        musicController.addSongListToQueue(songs)
    } else {
        event.context.showToast(event.context.getString(R.string.no_audio_file_found))
    }
}

internal suspend fun FolderMoreDialogViewModel.shareFolderAction(event: ShareFolderSongs) {
    val songs = (folderUseCase.repository as LocalSongRepository).getSongsInFolder(event.folderPath)
    if (songs.isNotEmpty()) {
        event.context.shareSongs(songs)
        // FolderDismissAction is emitted only after sharing a non-empty list. The empty branch
        // emits no event.
        events.emit(FolderDismissAction)
    } else {
        event.context.showToast(event.context.getString(R.string.no_audio_file_found))
    }
}

internal suspend fun FolderMoreDialogViewModel.addFolderToPlaylistAction(event: AddFolderToPlaylist) {
    val songs = (folderUseCase.repository as LocalSongRepository).getSongsInFolder(event.folderPath)
    if (songs.isNotEmpty()) {
        // The songs are not added to a playlist here; they travel inside ShowAddToPlaylist so the
        // receiver can pick the target playlist.
        events.emit(ShowAddToPlaylist(songs))
    } else {
        event.context.showToast(event.context.getString(R.string.no_audio_file_found))
    }
}

internal suspend fun FolderMoreDialogViewModel.deleteFolderAction(event: RequestDeleteFolder) {
    // Look up songs by path and emit DeleteFolder.
    val songs = (folderUseCase.repository as LocalSongRepository).getSongsInFolder(event.folderPath)
    // DeleteFolder carries the list exactly as returned, even when it is empty, because there is
    // no isNotEmpty check before emitting.
    events.emit(DeleteFolder(songs))
}

internal suspend fun FolderMoreDialogViewModel.playShuffleFolderAction(event: PlayShuffleFolder) {
    val songs = (folderUseCase.repository as LocalSongRepository).getSongsInFolder(event.folderPath)
    if (songs.isNotEmpty()) {
        // shuffled() returns a new list, so with songs [a, b, c] playback might start with [c, a,
        // b] while songs itself keeps its order.
        musicController.playSongList(songs.shuffled())
    } else {
        event.context.showToast(event.context.getString(R.string.no_audio_file_found))
    }
}
