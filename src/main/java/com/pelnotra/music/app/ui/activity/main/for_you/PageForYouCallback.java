package com.pelnotra.music.app.ui.activity.main.for_you;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Used as a job completion handler. The argument is ignored, so the next load runs even if the
 * previous job failed or was cancelled.
 */
public final class PageForYouCallback implements Function1 {
    public final int index;
    public final ForYouViewModel viewModel;

    public PageForYouCallback(ForYouViewModel pageForYouViewModel, int i) {
        this.index = i;
        this.viewModel = pageForYouViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 loads the most played songs; any other index loads the recent songs, then the most played ones.
        switch (this.index) {
            case 0:
                this.viewModel.initMostPlayedSong();
                break;
            default:
                this.viewModel.initRecentlySongs().invokeOnCompletion(new PageForYouCallback(this.viewModel, 0));
                break;
        }
        return Unit.INSTANCE;
    }
}
