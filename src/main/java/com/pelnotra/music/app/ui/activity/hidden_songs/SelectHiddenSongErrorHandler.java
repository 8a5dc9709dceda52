package com.pelnotra.music.app.ui.activity.hidden_songs;

import coroutines.BuildersKt;

import values.UnitValue;

import widgets.Widget03Updater;

import androidx.lifecycle.ViewModelKt;

import callbacks.Callback1;

public final class SelectHiddenSongErrorHandler implements Callback1 {
    public final Widget03Updater event;
    public final SelectHiddenSongViewModel viewModel;

    public SelectHiddenSongErrorHandler(SelectHiddenSongViewModel viewModel, Widget03Updater event) {
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override
    public final Object invoke(Object obj) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), null, null, new SelectHiddenSongViewModel$onEvent$3$1(this.viewModel, this.event, null), 3);
        return UnitValue.INSTANCE;
    }
}
