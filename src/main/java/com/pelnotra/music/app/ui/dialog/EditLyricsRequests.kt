package com.pelnotra.music.app.ui.dialog

import app.action.EditLyricAction
import app.action.EditLyricsDialogViewModel
import app.action.EditLyricsRequest
import app.event.EventBus
import lyric.LyricLoaded

/** Saves the request's text as the song's lyric and tells the lyric pages. */
suspend fun saveLyricsRequest(viewModel: EditLyricsDialogViewModel, request: EditLyricsRequest) {
    // LyricLoaded is posted only after saveLyric returns; if the save throws, the lyric pages are
    // not told.
    viewModel.musicUseCase.saveLyric(request.song, request.text)
    EventBus.post(LyricLoaded(request.song))
}

/** Runs once the save is over: the dialog hands the song on and closes. */
suspend fun showLyricsError(viewModel: EditLyricsDialogViewModel, request: EditLyricsRequest) =
    viewModel.events.emit(EditLyricAction(request.song))
