package com.pelnotra.music.app.ui.activity.hidden_songs

import audio.PlayerFactory
import player.PlayerBuilder
import app.events.HiddenSongListenerAdapter
import app.events.InitContextData
import app.events.UpdateSongListAction
import uievents.ViewFinder

/**
 * Throws ClassCastException unless the event is InitContextData.
 */
internal suspend fun HiddenSongViewModel.runOnEventInit(event: ViewFinder) {
    val context = (event as InitContextData).context
    val player = PlayerBuilder(context).apply { setAudioAttributes(PlayerFactory(2), true); setHandleAudioBecomingNoisy(true) }.build()
    player.listeners.add(HiddenSongListenerAdapter(this))
    // The player is stored only after its listener is attached, so any callback sees a fully
    // set-up player; the hidden-song list is emitted afterwards.
    this.playerScreen = player
    eventFlow.emit(UpdateSongListAction(useCase.getAllHiddenSongs()))
}
