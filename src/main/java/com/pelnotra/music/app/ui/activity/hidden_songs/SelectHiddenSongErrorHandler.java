/*
 * A callback that ignores its argument and starts the view model's unhide-completion work for the
 * stored event.
 */
package com.pelnotra.music.app.ui.activity.hidden_songs;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Unit;

import updaters.Widget03Updater;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function1;

public final class SelectHiddenSongErrorHandler implements Function1<Object, Object> {
    public final Widget03Updater event;
    public final SelectHiddenSongViewModel viewModel;

    public SelectHiddenSongErrorHandler(SelectHiddenSongViewModel viewModel, Widget03Updater event) {
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override
    public final Object invoke(Object obj) {
        // unhideComplete(event) is built on each invoke and launched in viewModelScope, so the
        // work is cancelled when the view model is cleared; invoke returns without waiting for it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, this.viewModel.unhideComplete(this.event));
        return Unit.INSTANCE;
    }
}
