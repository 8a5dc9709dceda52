/*
 * Routes both view clicks and incoming state values for the style-4 song page through one function
 * object, with caseId fixed at construction picking the branch. Click branches check that a View
 * was passed and either call the fragment's back callback or send a player event to
 * fragment.viewModel. State branches read fragment.binding on every call and do nothing when it is
 * null, so values that arrive after the view is gone are dropped. Two pieces of fragment state are
 * shared across branches: the sleepCountdownTimer, which is replaced or cleared, and
 * rotationAnimatorCdNormal, which is paused or resumed. Every call returns Unit.
 */
package app.player.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle4ProFragment
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.PageSongStyle4Binding
import app.scroll.SleepCountdownTimer
import com.pelnotra.music.app.utils.formatDuration
import com.pelnotra.music.app.utils.getColor

/**
 * Observer and click callbacks of [PageSongStyle4ProFragment]; [caseId] selects which one runs.
 */
class SongStyle4ProHandler(
    val fragment: PageSongStyle4ProFragment,
    val caseId: Int
) : (Any?) -> Any? {

    /**
     * The runtime type of value depends on the branch: Boolean for button states and toggles, Long
     * for times, String for the sleep-timer text, Int for repeat mode, and View for clicks. A
     * value of the wrong type throws ClassCastException at the cast.
     */
    override fun invoke(value: Any?): Any? {
        when (caseId) {

            0 -> {
                // Sets whether the previous button is enabled. A null Boolean throws at the !!
                // below, while a null binding skips the update. A disabled button is dimmed to 0.6
                // alpha, so its state can be seen as well as enforced.
                val enabled = value as Boolean?
                val binding = fragment.binding as PageSongStyle4Binding?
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

            1 -> {
                // Same as case 0, but for the next button: true gives an enabled button at full
                // alpha, and false gives a disabled one at 0.6.
                val enabled = value as Boolean?
                val binding = fragment.binding as PageSongStyle4Binding?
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

            2 -> {
                // The cast only checks that a View was passed; the back callback gets no data from
                // the click.
                value as View
                fragment.onBackClick.invoke()
            }

            3 -> {
                value as View
                fragment.viewModel.onEvent(OnClickPlay.INSTANCE)
            }

            4 -> {
                value as View
                // Sends a SeekBy step of -10000. Case 5 sends the same step in the opposite
                // direction.
                fragment.viewModel.onEvent(SeekBy(-10000L))
            }

            5 -> {
                value as View
                fragment.viewModel.onEvent(SeekBy(10000L))
            }

            6 -> {
                value as View
                fragment.viewModel.onEvent(PreviousAction)
            }

            7 -> {
                value as View
                fragment.viewModel.onEvent(NextAction)
            }

            8 -> {
                value as View
                fragment.viewModel.onEvent(ShuffleAction)
            }

            9 -> {
                value as View
                fragment.viewModel.onEvent(OnClickRepeat.INSTANCE)
            }

            10 -> {
                value as View
                // Lock state is read before LockModeAction is sent, so the toast is chosen from
                // the state before the toggle. Null or false picks the first string and true picks
                // the second.
                val isLock = fragment.viewModel.isLocked.value as Boolean?
                if (isLock != true) {
                    ActivityNavigator.showToast(fragment.requireContext(), fragment.getString(2131951663))
                } else {
                    ActivityNavigator.showToast(fragment.requireContext(), fragment.getString(2131952357))
                }
                fragment.viewModel.onEvent(LockModeAction)
            }

            11 -> {
                // An empty string means no sleep timer is set. Any other text is shown as is in
                // the countdown card.
                val remaining = value as String
                val binding = fragment.binding as PageSongStyle4Binding?
                if (binding != null) {
                    val sleepTimer = binding.sleepTimer
                    val cardSleepTimer = sleepTimer.cardSleepTimer as CardView
                    val tvSleepTimer = sleepTimer.tvSleepTimer
                    if (remaining.isEmpty()) {
                        tvSleepTimer.visibility = View.VISIBLE
                        cardSleepTimer.visibility = View.GONE
                        // The countdown is cancelled before its reference is dropped; otherwise it
                        // would keep running with nothing holding it.
                        fragment.sleepCountdownTimer?.cancel()
                        fragment.sleepCountdownTimer = null
                    } else {
                        tvSleepTimer.visibility = View.GONE
                        cardSleepTimer.visibility = View.VISIBLE
                        val text = sleepTimer.tvCountdown as AppCompatTextView
                        text.text = remaining
                        // Any running countdown is cancelled before a new one is created, so each
                        // non-empty update leaves exactly one started SleepCountdownTimer in the
                        // fragment.
                        fragment.sleepCountdownTimer?.cancel()
                        fragment.sleepCountdownTimer = SleepCountdownTimer(fragment, 4)
                        fragment.sleepCountdownTimer?.start()
                    }
                }
                return Unit
            }

            12 -> {
                val position = value as Long?
                val binding = fragment.binding as PageSongStyle4Binding?
                if (binding != null) {
                    val tvCurrentPosition = binding.tvCurrentPosition
                    // formatDuration turns the raw Long into display text. Case 13 uses the same
                    // conversion for the total duration.
                    tvCurrentPosition.text = formatDuration(position!!)
                }
                return Unit
            }

            13 -> {
                val duration = value as Long?
                val binding = fragment.binding as PageSongStyle4Binding?
                if (binding != null) {
                    val tvTotalDuration = binding.tvTotalDuration
                    tvTotalDuration.text = formatDuration(duration!!)
                }
                return Unit
            }

            14 -> {
                val isShuffle = value as Boolean?
                val binding = fragment.binding as PageSongStyle4Binding?
                if (binding != null) {
                    val shuffleButton = binding.shuffleButton
                    if (isShuffle!!) {
                        // The shuffle icon switches between two drawables according to state. No
                        // tint is applied here, unlike the favorite and repeat branches.
                        shuffleButton.setImageResource(2131231238)
                    } else {
                        shuffleButton.setImageResource(2131231188)
                    }
                }
                return Unit
            }

            15 -> {
                val isPlaying = value as Boolean?
                val binding = fragment.binding as PageSongStyle4Binding?
                if (binding != null) {
                    val resumeAndPause = binding.resumeAndPause
                    // The icon and the fragment's rotation animation change together: true resumes
                    // the rotation and false pauses it. The disc therefore turns only while the
                    // playing flag is true.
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

            16 -> {
                val isFavorite = value as Boolean?
                val binding = fragment.binding as PageSongStyle4Binding?
                if (binding != null) {
                    // Favorite uses the same two theme colors as the repeat branch: the first for
                    // true and the second for false.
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

            17 -> {
                value as Boolean?
                fragment.binding as PageSongStyle4Binding?
            }

            else -> {
                // Every caseId not matched above lands here, and value is expected to be the
                // repeat mode as an Int.
                val mode = value as Int?
                val binding = fragment.binding as PageSongStyle4Binding?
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
        }
        // Click branches fall through to this shared return, while state branches return Unit
        // themselves.
        return Unit
    }
}
