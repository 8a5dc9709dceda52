/*
 * Packs all the song-page handlers into a single Callback1, with invoke branching on the mode
 * given at construction so that each instance acts as one handler. Observers in modes 0, 1, 13 to
 * 19 and the fallback push a value from p1 into the fragment's binding. Click handlers in modes 2
 * to 12 call the fragment or send a viewModel event. View work always checks fragment.binding for
 * null first. The fragment's rotationAnimatorCdNormal is started by mode 0 and resumed or paused
 * by mode 16, and mode 10 replaces the fragment's sleepCountdownTimer.
 */
package app.player.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import functions.Callback1
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle3Fragment
import com.pelnotra.music.app.utils.ActivityNavigator
import app.data.SongData
import app.scroll.SleepCountdownTimer
import com.pelnotra.music.app.utils.formatDuration
import com.pelnotra.music.app.utils.getColor

/**
 * Shared callback of the song page: [mode] selects which observer or click handler this instance is.
 */
class Style3UiUpdater(val fragment: PageSongStyle3Fragment, val mode: Int) :
    Callback1 {
    /**
     * Branch values are discarded because the when is a statement, so invoke yields Unit whenever
     * it does not throw. A cast on a mismatched p1 throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                // Only a song whose data is non-empty refreshes the art, title and artist and
                // starts the animator, so the views keep the last song until a non-empty one
                // arrives.
                val song = p1 as SongData
                if (song.data.isNotEmpty()) {
                    val binding = fragment.binding
                    if (binding != null) {
                        ActivityNavigator.loadSongIcon(binding.albumArtImage, song)
                        binding.titleText.text = song.title
                        binding.artistText.text = song.artist
                        fragment.rotationAnimatorCdNormal.start()
                    }
                }

                // This runs even when the block above found binding null, and skips a null
                // binding. INVISIBLE keeps the layout space reserved.
                if (song.isSong) {
                    fragment.binding?.shuffleButton?.visibility = View.VISIBLE
                } else {
                    fragment.binding?.shuffleButton?.visibility = View.INVISIBLE
                }
                Unit
            }

            1 -> {
                val isQueueVisible = p1 as Boolean
                // The Boolean sets both isEnabled and alpha, with 1.0 when true and 0.6 when
                // false.
                fragment.binding?.previousButton?.apply {
                    isEnabled = isQueueVisible
                    alpha = if (isQueueVisible) {
                        1.0f
                    } else {
                        0.6f
                    }
                }
            }

            2 -> {
                fragment.onBackClick()
            }

            3 -> {
                fragment.viewModel.onEvent(BackAction)
            }

            4 -> {
                // The two seek modes differ only in the sign of the same SeekBy offset: mode 4 is
                // negative and mode 5 is positive.
                fragment.viewModel.onEvent(SeekBy(-10000L))
            }

            5 -> {
                fragment.viewModel.onEvent(SeekBy(10000L))
            }

            6 -> {
                fragment.viewModel.onEvent(NextAction)
            }

            7 -> {
                fragment.viewModel.onEvent(PreviousAction)
            }

            8 -> {
                fragment.viewModel.onEvent(ShuffleAction)
            }

            9 -> {
                fragment.viewModel.onEvent(FavoriteAction)
            }

            10 -> {
                val remainingTime = p1 as String

                // When the binding is gone the branch returns early, which leaves any current
                // sleepCountdownTimer untouched.
                val binding = fragment.binding ?: return Unit
                val cardContainer = binding.sleepTimer.cardSleepTimer as CardView
                val cardPlaceHolder = binding.sleepTimer.tvSleepTimer
                // An empty remaining time swaps the countdown card for the placeholder and cancels
                // and clears the timer. Any other text shows the card with that text.
                if (remainingTime.isEmpty()) {
                    cardPlaceHolder.visibility = View.VISIBLE
                    cardContainer.visibility = View.GONE
                    fragment.sleepCountdownTimer?.cancel()
                    fragment.sleepCountdownTimer = null

                } else {
                    cardPlaceHolder.visibility = View.GONE
                    cardContainer.visibility = View.VISIBLE
                    (binding.sleepTimer.tvCountdown as AppCompatTextView).text = remainingTime
                    // Cancelling first and then assigning a new SleepCountdownTimer keeps a single
                    // timer referenced by the fragment after each non-empty update.
                    fragment.sleepCountdownTimer?.cancel()
                    fragment.sleepCountdownTimer = SleepCountdownTimer(fragment, 3)
                    fragment.sleepCountdownTimer?.start()
                }
                Unit
            }

            11 -> {
                // The message depends on isLocked before LockModeAction is sent, so it shows the
                // prior state, and a null value takes the second message. requireContext throws
                // when the fragment is detached.
                if (fragment.viewModel.isLocked.value == true) {
                    ActivityNavigator.showToast(
                        fragment.requireContext(), fragment.getString(2131952357)
                    )
                } else {
                    ActivityNavigator.showToast(
                        fragment.requireContext(), fragment.getString(2131951663)
                    )
                }
                fragment.viewModel.onEvent(LockModeAction)
                Unit
            }

            12 -> {
                val position = p1 as Float
                fragment.viewModel.onEvent(SeekTo(position))
            }

            13 -> {
                val currentProgress = p1 as Long
                // Modes 13 and 14 both pass a Long through formatDuration: 13 writes the current
                // time and 14 the total time.
                fragment.binding?.currentTimeText?.text =
                    formatDuration(currentProgress)
            }

            14 -> {
                val duration = p1 as Long
                fragment.binding?.totalTimeText?.text = formatDuration(duration)
            }

            15 -> {
                val isPlaying = p1 as Boolean
                fragment.binding?.shuffleButton?.apply {
                    setImageResource(
                        if (isPlaying) 2131231238 else 2131231188
                    )
                }
                Unit
            }

            16 -> {
                val isPlaying = p1 as Boolean
                val binding = fragment.binding ?: return Unit
                // The icon and the animator move together: true resumes the rotation, and false
                // pauses it with the other icon.
                binding.resumeAndPause.apply {
                    if (isPlaying) {
                        setImageResource(2131231307)
                        fragment.rotationAnimatorCdNormal.resume()
                    } else {
                        setImageResource(2131231309)
                        fragment.rotationAnimatorCdNormal.pause()
                    }
                }
                Unit
            }

            17 -> {
                val isFavorite = p1 as Boolean
                val binding = fragment.binding ?: return Unit
                val tintColor = if (isFavorite) {
                    getColor(fragment.requireContext(), 2130969627
                    )
                } else {
                    getColor(fragment.requireContext(), 2130969789
                    )
                }
                binding.favoriteButton.imageTintList = ColorStateList.valueOf(tintColor)
                Unit
            }

            18 -> {
                val canTouch = p1 as Boolean
                fragment.binding?.seekBar?.setCanTouch(canTouch)
            }

            19 -> {
                // Casting to Int? admits null, which then matches no numbered case and falls to
                // else.
                val repeatMode = p1 as Int?
                val binding = fragment.binding ?: return Unit
                val tintColor: Int
                // Example: 0 shows the shared icon with the second tint, 2 the same icon with the
                // first tint, and 1 its own icon with the first tint. Any other value, or null,
                // leaves the icon unchanged and applies the first tint.
                when (repeatMode) {
                    1 -> {
                        binding.repeatButton.setImageResource(2131231326)
                        tintColor = getColor(fragment.requireContext(), 2130969627
                        )

                    }

                    0 -> {
                        binding.repeatButton.setImageResource(2131231325)
                        tintColor = getColor(fragment.requireContext(), 2130969789
                        )
                    }

                    2 -> {
                        binding.repeatButton.setImageResource(2131231325)
                        tintColor = getColor(fragment.requireContext(), 2130969627
                        )
                    }

                    else -> {
                        tintColor = getColor(fragment.requireContext(), 2130969627
                        )

                    }
                }
                binding.repeatButton.imageTintList = ColorStateList.valueOf(tintColor)
                Unit
            }

            else -> {
                // Any mode outside 0 to 19 runs this branch, and true enables nextButton at full
                // opacity while false disables it and dims it to 0.6.
                val isLocked = p1 as Boolean
                fragment.binding?.nextButton?.apply {
                    isEnabled = isLocked
                    alpha = if (isLocked) 1.0f else 0.6f
                }
                Unit
            }
        }
        return Unit
    }
}
