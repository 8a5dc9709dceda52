/*
 * Builds the screen's player from the context in the InitContextData event, keeps it on the view
 * model and emits the current hidden songs.
 */
package com.pelnotra.music.app.ui.activity.hidden_songs

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import player.PlayerBuilder
import app.events.HiddenSongListenerAdapter
import app.events.InitContextData
import app.events.UpdateSongListAction
import uievents.ViewFinder

internal suspend fun HiddenSongViewModel.runOnEventInit(event: ViewFinder) {
    val context = (event as InitContextData).context
    val player = PlayerBuilder(context).apply { setAudioAttributes(AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(), true); setHandleAudioBecomingNoisy(true) }.build()
    player.addListener(HiddenSongListenerAdapter(this))
    // Progress updates emit nothing until this is set, because runOnUpdatePlayerTime reads
    // playerScreen.
    this.playerScreen = player
    eventFlow.emit(UpdateSongListAction(hiddenSongUseCase.getAllHiddenSongs()))
}
