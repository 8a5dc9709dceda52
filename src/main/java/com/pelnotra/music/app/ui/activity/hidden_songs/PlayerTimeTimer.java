/*
 * Asks HiddenSongViewModel again and again to refresh the player time. The countdown runs for 500
 * ms with a one-hour tick interval, and onFinish restarts it, so the cycles go on until the timer
 * is cancelled.
 */
package com.pelnotra.music.app.ui.activity.hidden_songs;

import android.os.CountDownTimer;

public final class PlayerTimeTimer extends CountDownTimer {
    public final HiddenSongViewModel viewModel;

    public PlayerTimeTimer(HiddenSongViewModel hiddenSongViewModel) {
        super(500L, 3600000L);
        this.viewModel = hiddenSongViewModel;
    }

    @Override
    public final void onFinish() {
        start();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.viewModel.onUpdatePlayerTime();
    }
}
