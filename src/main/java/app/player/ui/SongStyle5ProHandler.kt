/*
 * Routes view clicks, seek-bar input and incoming state values for the style-5 song page through
 * one function object, with caseId picking the branch. Click and seek branches send events to
 * fragment.viewModel or call the back callback. State branches write into the PlayerViewBinding
 * and skip the update when fragment.binding is null, which keeps late updates from touching a
 * destroyed view. The song branch fills in the cover, title and artist, starts the fragment's
 * rotation animation, and sets the shuffle button's visibility. The sleep-timer and play-state
 * branches share the fragment's sleepCountdownTimer and rotationAnimatorCdNormal with each other.
 * Every call returns Unit.
 */
package app.player.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle5ProFragment
import com.pelnotra.music.app.utils.ActivityNavigator
import app.data.SongData
import databinding.PlayerViewBinding
import app.scroll.SleepCountdownTimer
import com.pelnotra.music.app.utils.formatDuration
import com.pelnotra.music.app.utils.getColor

/**
 * Observer and click callbacks of [PageSongStyle5ProFragment]; [caseId] selects which one runs.
 */
class SongStyle5ProHandler(
    val fragment: PageSongStyle5ProFragment,
    val caseId: Int
) : (Any?) -> Any? {

    /**
     * The type of value depends on the branch: View for clicks, Float for the seek position,
     * SongData for the current song, String for the timer text, Long for times, Int for repeat
     * mode and Boolean for toggles. A mismatched type throws at its cast.
     */
    override fun invoke(value: Any?): Any? {
        when (caseId) {

            0 -> {
                value as View
                fragment.onBackClick.invoke()
            }

            1 -> {
                val floatValue = value as Float
                // The seek position is forwarded unchanged as a Float; any scaling into a time is
                // left to the event's receiver.
                fragment.viewModel.onEvent(SeekTo(floatValue))
            }

            2 -> {
                val song = value as SongData
                // Song details are applied only when song.data is non-empty. For example, a song
                // whose data has length 0 keeps whatever cover, title and artist were shown
                // before, and the rotation is not started.
                val length = song.data.length
                if (length > 0) {
                    val binding = fragment.binding as PlayerViewBinding?
                    if (binding != null) {
                        ActivityNavigator.loadSongIcon(binding.frontCover, song)
                        binding.tvTitle.text = song.title
                        binding.tvArtist.text = song.artist
                        // The rotation animation starts only after the new cover and text are in
                        // place, so a song without data never starts it from here.
                        fragment.rotationAnimatorCdNormal.start()
                    }
                }
                // Unlike the block above, this runs for every song; a view already gone is
                // skipped.
                if (song.isSong) {
                    val binding = fragment.binding as PlayerViewBinding?
                    binding?.shuffleButton?.visibility = View.VISIBLE
                } else {
                    val binding = fragment.binding as PlayerViewBinding?
                    binding?.shuffleButton?.visibility = View.INVISIBLE
                }
                return Unit
            }

            3 -> {
                val remaining = value as String
                // An empty string hides the countdown card and cancels the timer. Non-empty text
                // shows the card and restarts the countdown.
                val binding = fragment.binding as PlayerViewBinding?
                if (binding != null) {
                    val sleepTimer = binding.sleepTimer
                    val cardSleepTimer = sleepTimer.cardSleepTimer as CardView
                    val tvSleepTimer = sleepTimer.tvSleepTimer
                    if (remaining.isEmpty()) {
                        tvSleepTimer.visibility = View.VISIBLE
                        cardSleepTimer.visibility = View.GONE
                        // Cancelling before nulling stops a countdown that would otherwise keep
                        // running with nothing holding it.
                        fragment.sleepCountdownTimer?.cancel()
                        fragment.sleepCountdownTimer = null
                    } else {
                        tvSleepTimer.visibility = View.GONE
                        cardSleepTimer.visibility = View.VISIBLE
                        val text = sleepTimer.tvCountdown as AppCompatTextView
                        text.text = remaining
                        // The old countdown is cancelled first, so repeated updates never leave
                        // two SleepCountdownTimer instances running at once.
                        fragment.sleepCountdownTimer?.cancel()
                        fragment.sleepCountdownTimer = SleepCountdownTimer(fragment, 5)
                        fragment.sleepCountdownTimer?.start()
                    }
                }
                return Unit
            }

            4 -> {
                val position = value as Long?
                val binding = fragment.binding as PlayerViewBinding?
                if (binding != null) {
                    val tvCurrentPosition = binding.tvCurrentPosition
                    // A null Long throws at the !!. The text comes from formatDuration, the same
                    // as for the total duration in case 5.
                    tvCurrentPosition.text = formatDuration(position!!)
                }
                return Unit
            }

            5 -> {
                val duration = value as Long?
                val binding = fragment.binding as PlayerViewBinding?
                if (binding != null) {
                    val tvTotalDuration = binding.tvTotalDuration
                    tvTotalDuration.text = formatDuration(duration!!)
                }
                return Unit
            }

            6 -> {
                val isShuffle = value as Boolean?
                val binding = fragment.binding as PlayerViewBinding?
                if (binding != null) {
                    val shuffleButton = binding.shuffleButton
                    // The shuffle icon switches between two drawables, with no tint change.
                    if (isShuffle!!) {
                        shuffleButton.setImageResource(2131231238)
                    } else {
                        shuffleButton.setImageResource(2131231188)
                    }
                }
                return Unit
            }

            7 -> {
                val isPlaying = value as Boolean?
                val binding = fragment.binding as PlayerViewBinding?
                if (binding != null) {
                    val resumeAndPause = binding.resumeAndPause
                    // Playing resumes the rotation started in case 2, and not playing pauses it,
                    // so the icon and the animation stay in step.
                    if (isPlaying!!) {
                        resumeAndPause.setImageResource(2131231307)
                        fragment.rotationAnimatorCdNormal.resume()
                    } else {
                        resumeAndPause.setImageResource(2131231309)
                        fragment.rotationAnimatorCdNormal.pause()
                    }
                }
                return Unit
            }

            8 -> {
                val isFavorite = value as Boolean?
                val binding = fragment.binding as PlayerViewBinding?
                if (binding != null) {
                    // True uses the first of the two theme colors shared with the repeat branch,
                    // and false uses the second.
                    val favoriteTint =
                        if (isFavorite!!) {
                            getColor(fragment.requireContext(), 2130969627)
                        } else {
                            getColor(fragment.requireContext(), 2130969789)
                        }
                    binding.favoriteButton.imageTintList = ColorStateList.valueOf(favoriteTint)
                }
                return Unit
            }

            9 -> {
                val canTouch = value as Boolean?
                val binding = fragment.binding as PlayerViewBinding?
                if (binding != null) {
                    val customSeekBar = binding.seekBar
                    // The seek bar's touch handling is switched on or off by this value. A null
                    // Boolean throws at the !!.
                    customSeekBar.setCanTouch(canTouch!!)
                }
                return Unit
            }

            10 -> {
                // Repeat mode arrives as an Int and drives both the icon and the tint of the
                // repeat button.
                val mode = value as Int?
                val binding = fragment.binding as PlayerViewBinding?
                if (binding != null) {
                    val lockButton = binding.repeatButton
                    val lockTint =
                        when (mode) {
                            1 -> {
                                lockButton.setImageResource(2131231326)
                                getColor(fragment.requireContext(), 2130969627)
                            }

                            0 -> {
                                lockButton.setImageResource(2131231325)
                                getColor(fragment.requireContext(), 2130969789)
                            }

                            2 -> {
                                lockButton.setImageResource(2131231325)
                                getColor(fragment.requireContext(), 2130969627)
                            }

                            else -> {
                                getColor(fragment.requireContext(), 2130969627)
                            }
                        }
                    lockButton.imageTintList = ColorStateList.valueOf(lockTint)
                }
                return Unit
            }

            11 -> {
                // Enables the previous button at full alpha, or disables it and dims it to 0.6.
                val enabled = value as Boolean?
                val binding = fragment.binding as PlayerViewBinding?
                if (binding != null) {
                    val previousButton = binding.previousButton
                    if (enabled!!) {
                        previousButton.isEnabled = true
                        previousButton.alpha = 1.0f
                    } else {
                        previousButton.isEnabled = false
                        previousButton.alpha = 0.6f
                    }
                }
                return Unit
            }

            12 -> {
                // Enables the next button at full alpha, or disables it and dims it to 0.6.
                val enabled = value as Boolean?
                val binding = fragment.binding as PlayerViewBinding?
                if (binding != null) {
                    val nextButton = binding.nextButton
                    if (enabled!!) {
                        nextButton.isEnabled = true
                        nextButton.alpha = 1.0f
                    } else {
                        nextButton.isEnabled = false
                        nextButton.alpha = 0.6f
                    }
                }
                return Unit
            }

            13 -> {
                value as View
                fragment.viewModel.onEvent(OnClickPlay.INSTANCE)
            }

            14 -> {
                value as View
                // Sends a SeekBy step of -10000. Case 15 sends the same step in the opposite
                // direction.
                fragment.viewModel.onEvent(SeekBy(-10000L))
            }

            15 -> {
                value as View
                fragment.viewModel.onEvent(SeekBy(10000L))
            }

            16 -> {
                value as View
                fragment.viewModel.onEvent(PreviousAction)
            }

            17 -> {
                value as View
                fragment.viewModel.onEvent(NextAction)
            }

            18 -> {
                value as View
                fragment.viewModel.onEvent(ShuffleAction)
            }

            19 -> {
                value as View
                fragment.viewModel.onEvent(OnClickRepeat.INSTANCE)
            }

            else -> {
                value as View
                // Every caseId above 19 lands here as the lock click. The current lock state picks
                // the toast before LockModeAction is sent: null or false shows the first string
                // and true shows the second.
                val isLock = fragment.viewModel.isLocked.value as Boolean?
                if (isLock != true) {
                    ActivityNavigator.showToast(fragment.requireContext(), fragment.getString(2131951663))
                } else {
                    ActivityNavigator.showToast(fragment.requireContext(), fragment.getString(2131952357))
                }
                fragment.viewModel.onEvent(LockModeAction)
            }
        }
        // Click branches and case 1 reach this shared return, while state branches return Unit
        // directly.
        return Unit
    }
}
