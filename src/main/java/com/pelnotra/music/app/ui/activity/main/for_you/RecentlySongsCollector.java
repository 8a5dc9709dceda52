package com.pelnotra.music.app.ui.activity.main.for_you;

import coroutines.BuildersKt;

import flow.FlowCollector;

import values.UnitValue;

import androidx.lifecycle.ViewModelKt;

import lyrics.LyricLoaded;
import lyrics.LyricState;

public final class RecentlySongsCollector implements FlowCollector {
    public final PageForYouViewModel viewModel;

    public RecentlySongsCollector(PageForYouViewModel pageForYouViewModel) {
        this.viewModel = pageForYouViewModel;
    }

    @Override
    public final Object emit(Object obj, continuations.Continuation continuation) {
        if (((LyricState) obj) instanceof LyricLoaded) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), null, null, new PageForYouViewModel$initRecentlySongs$1(this.viewModel, null), 3).invokeOnCompletion(new PageForYouCallback(this.viewModel, 0));
        }
        return UnitValue.INSTANCE;
    }
}
