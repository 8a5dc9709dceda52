/*
 * CountDownTimer used as an endless periodic ticker: onFinish restarts it for every kind, so it
 * runs until cancelled. kind decides what target must be and what each tick does. Kind 0 pushes
 * playback progress into a lyric view model, and kinds 1 to 5 post a ScrollRunnable for one of
 * five song page styles. Kind 6 ticks a SleepTimerController, and any other value refreshes an
 * EqualizerActivity. A tick uses only kind and target and ignores the remaining-time argument.
 */
package app.scroll;

import app.player.ui.ScrollRunnable;

import android.os.CountDownTimer;

import androidx.core.widget.NestedScrollView;

import com.pelnotra.music.app.service.music.MusicController;
import com.pelnotra.music.app.ui.activity.equalizer.EqualizerActivity;
import com.pelnotra.music.app.ui.activity.playmusic.lyric.LyricViewModel;
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle1Fragment;
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle2Fragment;
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle3Fragment;
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle4ProFragment;
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle5ProFragment;
import com.pelnotra.music.app.ui.common.SleepTimerController;

import databinding.IncludeCardBinding;
import databinding.PageSongStyle1Binding;
import databinding.PageSongStyle2Binding;
import databinding.PageSongStyle3Binding;
import databinding.PageSongStyle4Binding;
import databinding.PlayerViewBinding;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SleepCountdownTimer extends CountDownTimer {
    public final int kind;
    public final Object target;

    public SleepCountdownTimer(Object target, int kind) {
        // One hour in total, with a tick every 30 ms.
        super(3600000L, 30L);
        this.kind = kind;
        this.target = target;
    }

    public SleepCountdownTimer(int k, Object target, boolean unused) {
        // Ten hours in total, with a tick every 500 ms; the boolean only selects this overload.
        super(36000000L, 500L);
        this.kind = k;
        this.target = target;
    }

    @Override
    public void onTick(long l) {
        // target is cast according to kind, so a kind paired with the wrong object throws
        // ClassCastException on the first tick.
        switch (kind) {
            case 0: {
                LyricViewModel viewModel = (LyricViewModel) target;
                MusicController musicController = viewModel.getMusicController();
                // Progress is published only while playback runs, so a paused player leaves the
                // flow's last value in place.
                if (musicController.getPlayback().isPlaying()) {
                    MutableStateFlow<Float> progressFlow = viewModel.getProgressFlow();
                    Float curoutPosition = musicController.getPlaybackProgress();
                    progressFlow.setValue(curoutPosition);
                }
                return;
            }
            // Java matches cases by value, not by order, so this default still applies only to
            // kinds outside 0 to 6.
            default: {
                EqualizerActivity equalizerActivity = (EqualizerActivity) target;
                int flag = EqualizerActivity.STATE_FLAG;
                equalizerActivity.onRefreshTick();
                return;
            }
            case 1: {
                PageSongStyle1Fragment pageSongStyle1Frg = (PageSongStyle1Fragment) target;

                float v = pageSongStyle1Frg.getViewModel().getMusicController().getPlaybackProgress();

                // Rejects NaN and both infinities: every comparison with NaN is false, and
                // infinity exceeds Float.MAX_VALUE.
                if (Math.abs(v) <= Float.MAX_VALUE) {
                    PageSongStyle1Binding binding = (PageSongStyle1Binding) pageSongStyle1Frg.getBinding();
                    // A null binding skips this tick instead of failing.
                    if (binding != null) {
                        IncludeCardBinding view = binding.cardLayout;
                        NestedScrollView scrollView = (NestedScrollView) view.rootView;

                        // View.post queues the scroll to run later on the UI thread; 0 marks style
                        // 1, and the other cases pass 1 to 4.
                        scrollView.post(new ScrollRunnable(view, v, 0));
                    }
                }
                return;

            }
            case 2: {
                PageSongStyle2Fragment pageSongStyle1Frg = (PageSongStyle2Fragment) target;

                float v = pageSongStyle1Frg.getViewModel().getMusicController().getPlaybackProgress();

                if (Math.abs(v) <= Float.MAX_VALUE) {
                    PageSongStyle2Binding binding = (PageSongStyle2Binding) pageSongStyle1Frg.getBinding();
                    if (binding != null) {
                        IncludeCardBinding view = binding.cardLayout;
                        NestedScrollView scrollView = (NestedScrollView) view.rootView;

                        scrollView.post(new ScrollRunnable(view, v, 1));
                    }
                }
                return;
            }
            case 3: {
                PageSongStyle3Fragment pageSongStyle1Frg = (PageSongStyle3Fragment) target;

                float v = pageSongStyle1Frg.getViewModel().getMusicController().getPlaybackProgress();

                if (Math.abs(v) <= Float.MAX_VALUE) {
                    PageSongStyle3Binding binding = (PageSongStyle3Binding) pageSongStyle1Frg.getBinding();
                    if (binding != null) {
                        IncludeCardBinding view = binding.cardLayout;
                        NestedScrollView scrollView = (NestedScrollView) view.rootView;

                        scrollView.post(new ScrollRunnable(view, v, 2));
                    }
                }

                return;
            }
            case 4: {
                PageSongStyle4ProFragment pageSongStyle1Frg = (PageSongStyle4ProFragment) target;

                float v = pageSongStyle1Frg.getViewModel().getMusicController().getPlaybackProgress();

                if (Math.abs(v) <= Float.MAX_VALUE) {
                    PageSongStyle4Binding binding = (PageSongStyle4Binding) pageSongStyle1Frg.getBinding();
                    if (binding != null) {
                        IncludeCardBinding view = binding.cardLayout;
                        NestedScrollView scrollView = (NestedScrollView) view.rootView;

                        scrollView.post(new ScrollRunnable(view, v, 3));
                    }
                }
                return;
            }
            case 5: {
                PageSongStyle5ProFragment pageSongStyle1Frg = (PageSongStyle5ProFragment) target;

                float v = pageSongStyle1Frg.getViewModel().getMusicController().getPlaybackProgress();

                if (Math.abs(v) <= Float.MAX_VALUE) {
                    // Style 5 reaches its card through a PlayerViewBinding rather than a
                    // page-specific binding.
                    PlayerViewBinding binding = (PlayerViewBinding) pageSongStyle1Frg.getBinding();
                    if (binding != null) {
                        IncludeCardBinding view = binding.cardLayout;
                        NestedScrollView scrollView = (NestedScrollView) view.rootView;

                        scrollView.post(new ScrollRunnable(view, v, 4));
                    }
                }
                return;
            }
            case 6: {
                ((SleepTimerController) target).tick();
                return;
            }
        }
    }

    @Override
    public void onFinish() {
        // Every branch calls start(), so after each finish the countdown begins again at its full
        // length.
        switch (kind) {
            case 0:
                start();
                break;
            case 1:
                start();
                break;
            case 2:
                start();
                break;
            case 3:
                start();
                break;
            case 4:
                start();
                break;
            case 5:
                start();
                break;
            case 6:
                start();
                break;
            default:
                start();
        }
    }
}
