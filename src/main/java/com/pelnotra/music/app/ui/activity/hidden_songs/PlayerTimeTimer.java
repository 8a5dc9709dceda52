package com.pelnotra.music.app.ui.activity.hidden_songs;

import coroutines.BuildersKt;

import android.os.CountDownTimer;

import androidx.lifecycle.ViewModelKt;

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
        BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), null, null, new HiddenSongViewModel$onUpdatePlayerTime$1(this.viewModel, null), 3);
    }
}
