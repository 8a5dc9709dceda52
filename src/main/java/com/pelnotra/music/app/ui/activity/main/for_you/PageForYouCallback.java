package com.pelnotra.music.app.ui.activity.main.for_you;

import coroutines.BuildersKt;

import values.UnitValue;

import androidx.lifecycle.ViewModelKt;

import callbacks.Callback1;

public final class PageForYouCallback implements Callback1 {
    public final int index;
    public final PageForYouViewModel viewModel;

    public PageForYouCallback(PageForYouViewModel pageForYouViewModel, int i) {
        this.index = i;
        this.viewModel = pageForYouViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 loads the most played songs; any other index loads the recent songs, then the most played ones.
        switch (this.index) {
            case 0:
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), null, null, new PageForYouViewModel$initMostPlayedSong$1(this.viewModel, null), 3);
                break;
            default:
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), null, null, new PageForYouViewModel$initRecentlySongs$1(this.viewModel, null), 3).invokeOnCompletion(new PageForYouCallback(this.viewModel, 0));
                break;
        }
        return UnitValue.INSTANCE;
    }
}
