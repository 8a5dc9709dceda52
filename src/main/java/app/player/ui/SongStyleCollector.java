/*
 * Flow collector bound to a song-style fragment that pushes emitted values into the fragment's
 * view binding. Mode 0 treats values as seek events and moves the seek bar, and any other mode
 * treats them as lyric states and feeds their data to the circle visualizer. Each emit finishes
 * synchronously and returns Unit without suspending, and nothing is drawn while the fragment's
 * binding is null.
 */
package app.player.ui;

import com.pelnotra.music.app.ui.activity.playmusic.CircleLineVisualizer;
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle6ProFragment;
import com.pelnotra.music.app.ui.common.CustomSeekBar;

import kotlin.coroutines.Continuation;

import databinding.FragmentPageSongStyle6ProBinding;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.NoWhenBranchMatchedException;

import playback.DataState;
import playback.LyricState;

import kotlin.Unit;

public final class SongStyleCollector implements FlowCollector {

    public final int mode;
    public final PageSongStyle6ProFragment fragment;

    public SongStyleCollector(PageSongStyle6ProFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Unit unitValue = Unit.INSTANCE;
        switch (mode){
            case 0:{
                // The cast expects a mode-0 flow to emit only SeekEvent values; anything else
                // throws ClassCastException.
                SeekEvent event = (SeekEvent) value;
                if (event instanceof UpdateProgress) {
                    // The binding is null when the fragment has no view, so the update is skipped
                    // then.
                    FragmentPageSongStyle6ProBinding binding = (FragmentPageSongStyle6ProBinding) fragment.getBinding();
                    if (binding != null) {
                        CustomSeekBar seekBar = binding.seekBar;
                        float progress = ((UpdateProgress) event).progress;
                        seekBar.setProgress(progress, false);
                    }
                } else if (!(event instanceof SeekComplete)) {
                    throw new NoWhenBranchMatchedException();
                }

                return unitValue;
            }
            default:{
                // Only DataState carries data for the visualizer; every other LyricState is
                // ignored.
                LyricState lyricState = (LyricState) value;
                if (lyricState instanceof DataState) {
                    FragmentPageSongStyle6ProBinding binding = (FragmentPageSongStyle6ProBinding) fragment.getBinding();
                    if (binding != null) {
                        CircleLineVisualizer visualizer = binding.visualizer;
                        if (visualizer != null) {
                            // The DataState payload passes through e_2.y before reaching the
                            // visualizer, and the visualizer field is checked for null first.
                            visualizer.updateData(com.facebook.appevents.e_2.y(((DataState) lyricState).data));
                        }
                    }
                }

                return unitValue;
            }
        }
    }
}
