package com.pelnotra.music.app.ui.activity.playmusic.song

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** While a song plays, moves the now-playing page's seek bar and position on every tick. */
class SongCountDownTimer(private val viewModel: PageSongViewModel) : CountDownTimer(36000000L, 500L) {
    /**
     * Runs every 500 ms for at most 36,000,000 ms (10 hours). onFinish does nothing, so after that
     * the ticks stop. Each tick launches one update in the view model's scope.
     */
    override fun onTick(millisUntilFinished: Long) {
        viewModel.viewModelScope.launch { updateProgress(viewModel) }
    }

    override fun onFinish() {}
}
