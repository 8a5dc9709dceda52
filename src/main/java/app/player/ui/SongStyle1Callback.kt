/*
 * Dispatches one of the style 1 song page's click and observer callbacks, picked by the fixed kind
 * given at construction. Some kinds write a value into the fragment's binding, others send an
 * event to the view model, and one starts or stops the sleep countdown stored on the fragment.
 * invoke casts p1 to the type its branch needs and returns Unit from the end, discarding whatever
 * the branch produced. View branches skip their work while fragment.binding is null, and any kind
 * not from 0 to 19 runs the lock toggle.
 */
package app.player.ui

import android.view.View
import android.content.res.ColorStateList
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import app.data.SongData
import functions.Callback1
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle1Fragment
import com.pelnotra.music.app.utils.ActivityNavigator
import app.scroll.SleepCountdownTimer
import com.pelnotra.music.app.utils.formatDuration
import com.pelnotra.music.app.utils.getColor

// Shared click and observer callback for the style 1 song page; kind selects the handler.
class SongStyle1Callback(val fragment: PageSongStyle1Fragment, val kind: Int) : Callback1 {

    /**
     * Kind numbers here follow their own order, so a number maps to a different action than in
     * SongFragmentCallback. A p1 of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 goes through the fragment's own onBackClick lambda and not the view
                // model. Kind 13 is the one that sends BackAction.
                fragment.onBackClick.invoke()
                Unit
            }
            1 -> {
                val progress = p1 as Float

                fragment.viewModel.onEvent(SeekTo(progress))
                Unit
            }
            2 -> {
                val selectedSong = p1 as SongData

                // Empty data leaves the cover, title and artist as they were.
                if (selectedSong.data.isNotEmpty()) {
                    val binding = fragment.binding
                    if (binding != null) {
                        ActivityNavigator.loadSongIcon(binding.imageCover, selectedSong)
                        binding.tvTitle.text = selectedSong.title
                        binding.tvArtist.text = selectedSong.artist
                    }
                }

                // This runs even when data is empty, and skips a null binding.
                if (selectedSong.isSong) {
                    fragment.binding?.resumeAndPause?.visibility = View.VISIBLE
                } else {
                    fragment.binding?.resumeAndPause?.visibility = View.INVISIBLE
                }
            }
            3 -> {
                // An empty name shows the placeholder text, hides the card, and cancels and clears
                // the countdown. Any other name is shown in the card and restarts the countdown.
                // While binding is null none of this happens, so the timer is left untouched even
                // for an empty name.
                val name = p1 as String

                val binding = fragment.binding
                if (binding != null) {
                    // Both casts throw ClassCastException if the layout's views are not these
                    // widget types.
                    val card = binding.sleepTimer.cardSleepTimer as CardView
                    val empty = binding.sleepTimer.tvSleepTimer

                    if (name.isEmpty()) {
                        empty.visibility = View.VISIBLE
                        card.visibility = View.GONE
                        fragment.sleepCountdownTimer?.cancel()
                        fragment.sleepCountdownTimer = null
                    } else {
                        empty.visibility = View.GONE
                        card.visibility = View.VISIBLE
                        (binding.sleepTimer.tvCountdown as AppCompatTextView).text = name
                        // The earlier timer is cancelled before the field is replaced, so the
                        // field refers only to the timer started here. Each non-empty name, even
                        // the same text again, cancels and restarts it.
                        fragment.sleepCountdownTimer?.cancel()
                        fragment.sleepCountdownTimer = SleepCountdownTimer(fragment, 1).also { it.start() }
                    }
                }
            }
            4 -> {
                val position = p1 as Long

                val binding = fragment.binding
                if (binding != null) {
                    binding.tvPosition.text = formatDuration(position)
                }
            }
            5 -> {
                val duration = p1 as Long

                val binding = fragment.binding
                if (binding != null) {
                    binding.tvDuration.text = formatDuration(duration)
                }
            }
            6 -> {
                val state = p1 as Boolean

                val binding = fragment.binding
                if (binding != null) {
                    val imageView = binding.resumeAndPause
                    imageView.setImageResource((if (state) R.drawable.ic_player_pause else R.drawable.ic_player_play))
                }
            }
            7 -> {
                val isPlaying = p1 as Boolean

                val binding = fragment.binding
                if (binding != null) {
                    val imageView = binding.cdImage
                    // Only the disc drawable changes here. Unlike SongFragmentCallback, no
                    // animators are paused or resumed.
                    imageView.setImageResource((if (isPlaying) R.drawable.ic_cd_rotate else R.drawable.ic_cd_normal))
                }
            }
            8 -> {
                val isFavorite = p1 as Boolean

                val binding = fragment.binding
                if (binding != null) {

                    val imageView = binding.favoriteButton
                    // True tints with color_primary and false with color_surface_low.
                    // requireContext throws if the fragment is detached.
                    val color = if (isFavorite) getColor(fragment.requireContext(), R.attr.color_primary)
                        else getColor(fragment.requireContext(), R.attr.color_surface_low)
                    imageView.imageTintList = ColorStateList.valueOf(color)
                }
            }
            9 -> {
                val canTouch = p1 as Boolean

                val binding = fragment.binding
                if (binding != null) {
                    val seekBar = binding.seekBar
                    seekBar.setCanTouch(canTouch)
                }
            }
            10 -> {
                val repeatMode = p1 as Int?

                val binding = fragment.binding
                if (binding != null) {
                    val imageView = binding.repeatButton

                    // Mode 1 gives the single-repeat drawable in primary, 0 the plain drawable in
                    // color_surface_low, and 2 the plain drawable in primary. Null or any other
                    // value keeps the current drawable and only tints it primary.
                    val tintColor = when (repeatMode) {
                        1 -> {
                            imageView.setImageResource(R.drawable.ic_repeat_one)
                            getColor(fragment.requireContext(), R.attr.color_primary)
                        }
                        0 -> {
                            imageView.setImageResource(R.drawable.ic_repeat)
                            getColor(fragment.requireContext(), R.attr.color_surface_low)
                        }
                        2 -> {
                            imageView.setImageResource(R.drawable.ic_repeat)
                            getColor(fragment.requireContext(), R.attr.color_primary)
                        }
                        else -> {
                            getColor(fragment.requireContext(), R.attr.color_primary)
                        }
                    }

                    imageView.imageTintList = ColorStateList.valueOf(tintColor)
                }
            }
            11 -> {
                val hasPrevious = p1 as Boolean

                val binding = fragment.binding
                if (binding != null) {
                    val imageView = binding.previousButton
                    // Disabling blocks clicks and the 0.6 alpha dims the button. Enabling restores
                    // full alpha and clicks.
                    if (hasPrevious) {
                        imageView.isEnabled = true
                        imageView.alpha = 1f
                    } else {
                        imageView.isEnabled = false
                        imageView.alpha = 0.6f
                    }
                }
            }
            12 -> {
                val hasNext = p1 as Boolean

                val binding = fragment.binding
                if (binding != null) {
                    // Same enable and dim rule as the previous button.
                    val imageView = binding.nextButton
                    if (hasNext) {
                        imageView.isEnabled = true
                        imageView.alpha = 1f
                    } else {
                        imageView.isEnabled = false
                        imageView.alpha = 0.6f
                    }
                }
            }
            13 -> {
                fragment.viewModel.onEvent(BackAction)
                Unit
            }
            14 -> {
                // Kinds 14 and 15 send SeekBy offsets of equal size and opposite sign, so one
                // steps back as far as the other steps forward.
                fragment.viewModel.onEvent(SeekBy(-10000L))
                Unit
            }
            15 -> {
                fragment.viewModel.onEvent(SeekBy(10000L))
                Unit
            }
            16 -> {
                fragment.viewModel.onEvent(NextAction)
                Unit
            }
            17 -> {
                fragment.viewModel.onEvent(PreviousAction)
                Unit
            }
            18 -> {
                fragment.viewModel.onEvent(ShuffleAction)
                Unit
            }
            19 -> {
                fragment.viewModel.onEvent(FavoriteAction)
                Unit
            }
            else -> {
                // The state is read before LockModeAction is sent, so the toast reflects the state
                // prior to the event. Null counts as unlocked.
                val isLock = fragment.viewModel.isLocked.value

                if (isLock != true) {
                    val message = fragment.getString(R.string.alert_screen_locked)
                    ActivityNavigator.showToast(fragment.requireContext(), message)
                } else {
                    val message = fragment.getString(R.string.screen_unlocked)
                    ActivityNavigator.showToast(fragment.requireContext(), message)
                }

                fragment.viewModel.onEvent(LockModeAction)
                Unit
            }
        }
        // The when is used as a statement, so the value of each branch is dropped and Unit is
        // returned for every kind.
        return Unit
    }
}
