/*
 * Reloads the For You lists each time the flow emits the data-changed signal.
 */
package com.pelnotra.music.app.ui.activity.main.for_you;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

import app.event.DataChangedEvent;

public final class RecentlySongsCollector implements FlowCollector<Object> {
    public final ForYouViewModel viewModel;

    public RecentlySongsCollector(ForYouViewModel pageForYouViewModel) {
        this.viewModel = pageForYouViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // An identity check against the singleton, so any other value is ignored. Recent songs
        // load first, then a PageForYouCallback with index 0 loads the most played songs.
        if (obj == DataChangedEvent.INSTANCE) {
            this.viewModel.initRecentlySongs().invokeOnCompletion(new PageForYouCallback(this.viewModel, 0));
        }
        return Unit.INSTANCE;
    }
}
