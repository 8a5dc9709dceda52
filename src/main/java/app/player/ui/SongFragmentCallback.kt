/*
 * Maps each kind of song page control or observed value to one handler: UI kinds redraw a view in
 * the fragment's binding, and action kinds forward an event to the fragment's view model. One
 * instance is built per kind, and invoke switches on that fixed kind on every call, casting its
 * single argument to the type that branch expects. Every branch yields Unit, and a branch that
 * touches views does nothing while fragment.binding is null.
 */
package app.player.ui

import android.content.res.ColorStateList
import android.view.View
import app.data.SongData
import com.pelnotra.music.app.MediaPlayerApplication
import functions.Callback1
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongFragment
import com.pelnotra.music.app.utils.ActivityNavigator
import com.pelnotra.music.app.utils.formatDuration
import com.pelnotra.music.app.utils.getColor

// Shared click and observer callback for the song page; kind selects the handler.
class SongFragmentCallback(val fragment: PageSongFragment, val kind: Int) : Callback1 {

    /**
     * A p1 of another type than the branch expects throws ClassCastException. Any kind outside 0
     * to 15, negative ones included, falls to the last branch, which reads p1 as a Long duration.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            fragment.viewModel.onEvent(BackAction)
            Unit
        }
        1 -> {
            val position = p1 as Long

            val binding = fragment.binding
            if (binding != null) {
                binding.tvPosition.text = formatDuration(position)
            }
            Unit
        }
        2 -> {
            val state = p1 as Boolean

            val binding = fragment.binding
            if (binding != null) {
                val imageView = binding.resumeAndPause
                // A true state shows the pause drawable and false shows play, so the icon is the
                // opposite of the flag.
                imageView.setImageResource((if (state) R.drawable.ic_player_pause else R.drawable.ic_player_play))
            }
            Unit
        }
        3 -> {
            val isPlaying = p1 as Boolean

            val binding = fragment.binding
            if (binding != null) {
                val imageView = binding.cdImage
                imageView.setImageResource((if (isPlaying) R.drawable.ic_cd_rotate else R.drawable.ic_cd_normal))

                // Both disc animators are resumed or paused in the same step, keeping them in line
                // with the drawable chosen above. Nothing here starts them.
                if (isPlaying) {
                    fragment.rotationAnimatorCdClassic.resume()
                    fragment.rotationAnimatorCdNormal.resume()
                } else {
                    fragment.rotationAnimatorCdClassic.pause()
                    fragment.rotationAnimatorCdNormal.pause()
                }
            }
            Unit
        }
        4 -> {
            val favorite = p1 as Boolean

            val binding = fragment.binding
            if (binding != null) {
                val imageView = binding.favoriteButton
                // A true flag tints with the theme attribute color_primary and false with
                // color_surface_low. requireContext throws IllegalStateException if the fragment
                // is no longer attached.
                val color = if (favorite) getColor(fragment.requireContext(), R.attr.color_primary)
                    else getColor(fragment.requireContext(), R.attr.color_surface_low)

                imageView.imageTintList = ColorStateList.valueOf(color)
            }
            Unit
        }
        5 -> {
            val canTouch = p1 as Boolean

            val binding = fragment.binding
            if (binding != null) {
                val seekBar = binding.seekBar
                seekBar.setCanTouch(canTouch)
            }
            Unit
        }
        6 -> {
            val repeatMode = p1 as Int?

            val binding = fragment.binding
            if (binding != null) {
                val imageView = binding.repeatButton

                // Mode 1 shows the single-repeat drawable tinted primary, 0 the plain drawable
                // tinted color_surface_low, and 2 the plain drawable tinted primary. Null or any
                // other value keeps whatever drawable is already shown and only tints it primary.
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
            Unit
        }
        7 -> {
            val hasPrevious = p1 as Boolean

            val binding = fragment.binding
            if (binding != null) {
                val imageView = binding.previousButton
                // Disabling stops clicks and the 0.6 alpha dims the button so that state can be
                // seen. Enabling restores both.
                if (hasPrevious) {
                    imageView.isEnabled = true
                    imageView.alpha = 1f
                } else {
                    imageView.isEnabled = false
                    imageView.alpha = 0.6f
                }
            }
            Unit
        }
        8 -> {
            val hasNext = p1 as Boolean

            val binding = fragment.binding
            if (binding != null) {
                val imageView = binding.nextButton
                // Same rule as the previous button, applied to the next button.
                if (hasNext) {
                    imageView.isEnabled = true
                    imageView.alpha = 1f
                } else {
                    imageView.isEnabled = false
                    imageView.alpha = 0.6f
                }
            }
            Unit
        }
        9 -> {
            fragment.viewModel.onEvent(NextAction)
            Unit
        }
        10 -> {
            fragment.viewModel.onEvent(PreviousAction)
            Unit
        }
        11 -> {
            fragment.viewModel.onEvent(ShuffleAction)
            Unit
        }
        12 -> {
            fragment.viewModel.onEvent(FavoriteAction)
            Unit
        }
        13 -> {
            // The lock state is read before LockModeAction is sent, so the toast is chosen from
            // the state prior to the event. Null counts as unlocked, giving the locked alert.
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
        14 -> {
            // The seek bar's Float is passed into SeekTo unchanged, with no range check here.
            val progress = p1 as Float

            fragment.viewModel.onEvent(SeekTo(progress))
            Unit
        }
        15 -> {
            val isAlbumCoverViewDisplayed = p1 as SongData

            // Empty data skips every image and text update, leaving the earlier cover and titles
            // on screen. The visibility step below still runs.
            if (isAlbumCoverViewDisplayed.data.isNotEmpty()) {
                val binding = fragment.binding
                if (binding != null) {
                    ActivityNavigator.loadSongIcon(binding.imageBackground, isAlbumCoverViewDisplayed)
                    // Both cover loads get 200 scaled by screen density and truncated to Int: at
                    // density 2.75 this is 550. If the application instance or any link to its
                    // display metrics is null, density falls back to 0f and the size passed is 0.
                    ActivityNavigator.loadSongIcon(
                        binding.imageCover,
                        isAlbumCoverViewDisplayed,
                        R.color.bg_cover_large,
                        (200f * (MediaPlayerApplication.instanceRef().get()?.applicationContext?.resources?.displayMetrics?.density ?: 0f)).toInt()
                    )
                    ActivityNavigator.loadSongIcon(
                        binding.imageCoverSmall,
                        isAlbumCoverViewDisplayed,
                        R.drawable.cover_song_default_big,
                        (200f * (MediaPlayerApplication.instanceRef().get()?.applicationContext?.resources?.displayMetrics?.density ?: 0f)).toInt()
                    )
                    binding.tvTitle.text = isAlbumCoverViewDisplayed.title
                    binding.tvArtist.text = isAlbumCoverViewDisplayed.artist
                }
            }

            if (isAlbumCoverViewDisplayed.isSong) {
                // Like the branches above, this skips the update if the view is already
                // destroyed.
                fragment.binding?.resumeAndPause?.visibility = View.VISIBLE
            } else {
                fragment.binding?.resumeAndPause?.visibility = View.INVISIBLE
            }
            Unit
        }
        else -> {
            // Reached for every kind not matched above, not only one number, so a new kind must be
            // added before this branch.
            val duration = p1 as Long

            val binding = fragment.binding
            if (binding != null) {
                binding.tvDuration.text = formatDuration(duration)
            }
            Unit
        }
    }
}
