/*
 * Reads all hidden songs again and emits them to the UI as a new list.
 */
package com.pelnotra.music.app.ui.activity.hidden_songs

import app.events.UpdateSongListAction

internal suspend fun HiddenSongViewModel.runOnEventLoad() {
    eventFlow.emit(UpdateSongListAction(hiddenSongUseCase.getAllHiddenSongs()))
}
