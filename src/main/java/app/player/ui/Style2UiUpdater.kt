/*
 * Turns one Callback1 into the many handlers of the song page: the mode fixed at construction
 * picks one branch of invoke, and each call runs only that branch. Modes 0, 1, 13 to 19 and the
 * fallback take an observed value in p1 and write it into the fragment's binding. Modes 2 to 12
 * forward a click to the fragment or to a viewModel event. Every branch that touches views reads
 * fragment.binding afresh and leaves the views alone when it is null. Mode 0 starts the fragment's
 * rotation animator, which mode 16 then resumes or pauses, and mode 10 replaces the fragment's
 * sleepCountdownTimer.
 */
package app.player.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import functions.Callback1
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle2Fragment
import com.pelnotra.music.app.utils.ActivityNavigator
import app.data.SongData
import app.scroll.SleepCountdownTimer
import com.pelnotra.music.app.utils.formatDuration
import com.pelnotra.music.app.utils.getColor

/**
 * Shared callback of the song page: [mode] selects which observer or click handler this instance is.
 */
class Style2UiUpdater(val fragment: PageSongStyle2Fragment, val mode: Int) :
    Callback1 {
    /**
     * The when is a statement, so whatever a branch evaluates to is dropped and every path that
     * does not throw returns Unit. A p1 of the wrong type makes the branch's cast throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                // Art, title and artist are written, and the animator started, only for a song
                // with non-empty data, so an empty song leaves the previous art and text showing.
                val song = p1 as SongData
                if (song.data.isNotEmpty()) {
                    val binding = fragment.binding
                    if (binding != null) {
                        ActivityNavigator.loadSongIcon(binding.albumArtImage, song)
                        binding.titleText.text = song.title
                        binding.artistText.text = song.artist
                        fragment.rotationAnimatorCdClassic.start()
                    }
                }

                // This step runs even when the block above skipped a null binding, so an empty
                // song that arrives after the view is destroyed still reaches here, and a null
                // binding is skipped. INVISIBLE keeps the button's space in the layout, unlike GONE.
                if (song.isSong) {
                    fragment.binding?.shuffleButton?.visibility = View.VISIBLE
                } else {
                    fragment.binding?.shuffleButton?.visibility = View.INVISIBLE
                }
                Unit
            }

            1 -> {
                // True enables previousButton at full opacity, and false disables it and dims it
                // to 0.6 alpha, the same pattern the fallback branch uses for nextButton.
                val isQueueVisible = p1 as Boolean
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
                // Modes 4 and 5 send SeekBy offsets of equal size and opposite sign, with the
                // negative one first.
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
                // Without a binding the branch returns before the timer is touched, so a running
                // sleepCountdownTimer keeps going.
                val binding = fragment.binding ?: return Unit
                val cardContainer = binding.sleepTimer.cardSleepTimer as CardView
                val cardPlaceHolder = binding.sleepTimer.tvSleepTimer
                // An empty string hides the card with GONE and shows the placeholder, then cancels
                // the fragment's timer and sets it to null.
                if (remainingTime.isEmpty()) {
                    cardPlaceHolder.visibility = View.VISIBLE
                    cardContainer.visibility = View.GONE
                    fragment.sleepCountdownTimer?.cancel()
                    fragment.sleepCountdownTimer = null

                } else {
                    cardPlaceHolder.visibility = View.GONE
                    cardContainer.visibility = View.VISIBLE
                    (binding.sleepTimer.tvCountdown as AppCompatTextView).text = remainingTime
                    // The old timer is cancelled before the new one is assigned, so repeated
                    // non-empty updates never leave an earlier timer running alongside the new
                    // one.
                    fragment.sleepCountdownTimer?.cancel()
                    fragment.sleepCountdownTimer = SleepCountdownTimer(fragment, 2)
                    fragment.sleepCountdownTimer?.start()
                }
                Unit
            }

            11 -> {
                // The toast is picked from isLocked as read before LockModeAction is sent, so it
                // shows the state from before the event, and a null value takes the second
                // message. requireContext throws if the fragment is not attached.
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
                binding.resumeAndPause.apply {
                    // True shows one icon and resumes the rotation, and false shows the other icon
                    // and pauses it, so the disc turns only while the observed value is true.
                    if (isPlaying) {
                        setImageResource(2131231307)
                        fragment.rotationAnimatorCdClassic.resume()
                    } else {
                        setImageResource(2131231309)
                        fragment.rotationAnimatorCdClassic.pause()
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
                // The nullable cast lets a null repeat mode through to the when, where it takes
                // the else branch.
                val repeatMode = p1 as Int?
                val binding = fragment.binding ?: return Unit
                val tintColor: Int
                // Example: 1 gets its own icon and the first tint. 0 and 2 share an icon, but 0
                // takes the second tint and 2 the first. null or 3 keeps the current icon and only
                // reapplies the first tint. tintColor is assigned once in every branch.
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
                // Every mode not matched above, negative values included, lands here and reads p1
                // as Boolean. True enables nextButton at full opacity, and false disables it and
                // dims it to 0.6.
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
