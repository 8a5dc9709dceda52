package app.player.ui

import android.content.res.ColorStateList
import android.view.View
import app.data.SongData
import appcontext.AppContextHolder
import callbacks.Callback1
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongFragment
import com.pelnotra.music.app.utils.ActivityNavigator

// Shared click and observer callback for the song page; kind selects the handler.
class SongFragmentCallback(val fragment: PageSongFragment, val kind: Int) : Callback1 {

    /**
     * Every branch casts p1 to the type its observer emits; wiring a kind to the wrong source
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            fragment.viewModel.onAction(BackAction)
            Unit
        }
        1 -> {
            val position = p1 as Long

            // binding is null once the view is gone, so observer updates arriving after that are
            // dropped.
            val binding = fragment.binding
            if (binding != null) {
                binding.q.text = ActivityNavigator.formatTime(position)
            }
            Unit
        }
        2 -> {
            val state = p1 as Boolean

            val binding = fragment.binding
            if (binding != null) {
                val imageView = binding.i
                imageView.setImageResource((if (state) R.drawable.ic_pause else R.drawable.ic_play))
            }
            Unit
        }
        3 -> {
            val isPlaying = p1 as Boolean

            val binding = fragment.binding
            if (binding != null) {
                val imageView = binding.e
                imageView.setImageResource((if (isPlaying) R.drawable.ic_cd_rotate else R.drawable.ic_cd_normal))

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
                val imageView = binding.g
                val color = if (favorite) ActivityNavigator.resolveColor(fragment.requireContext(), R.attr.color_primary)
                    else ActivityNavigator.resolveColor(fragment.requireContext(), R.attr.color_surface_low)

                imageView.imageTintList = ColorStateList.valueOf(color)
            }
            Unit
        }
        5 -> {
            val canTouch = p1 as Boolean

            val binding = fragment.binding
            if (binding != null) {
                val seekBar = binding.j
                seekBar.setCanTouch(canTouch)
            }
            Unit
        }
        6 -> {
            // A nullable cast, so a null repeat mode reaches the else branch, which keeps the
            // current icon and tints it primary.
            val repeatMode = p1 as Int?

            val binding = fragment.binding
            if (binding != null) {
                val imageView = binding.f

                // Mode 1 shows the single-repeat icon, mode 0 shows the plain icon in the low
                // surface colour, and mode 2 shows the plain icon in primary.
                val tintColor = when (repeatMode) {
                    1 -> {
                        imageView.setImageResource(R.drawable.ic_repeat_one)
                        ActivityNavigator.resolveColor(fragment.requireContext(), R.attr.color_primary)
                    }
                    0 -> {
                        imageView.setImageResource(R.drawable.ic_repeat)
                        ActivityNavigator.resolveColor(fragment.requireContext(), R.attr.color_surface_low)
                    }
                    2 -> {
                        imageView.setImageResource(R.drawable.ic_repeat)
                        ActivityNavigator.resolveColor(fragment.requireContext(), R.attr.color_primary)
                    }
                    else -> {
                        ActivityNavigator.resolveColor(fragment.requireContext(), R.attr.color_primary)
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
                val imageView = binding.d
                if (hasPrevious) {
                    imageView.isEnabled = true
                    imageView.alpha = 1f
                } else {
                    imageView.isEnabled = false
                    // A disabled button stays visible at 60% opacity rather than being hidden.
                    imageView.alpha = 0.6f
                }
            }
            Unit
        }
        8 -> {
            val hasNext = p1 as Boolean

            val binding = fragment.binding
            if (binding != null) {
                val imageView = binding.c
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
            fragment.viewModel.onAction(NextAction)
            Unit
        }
        10 -> {
            fragment.viewModel.onAction(PreviousAction)
            Unit
        }
        11 -> {
            fragment.viewModel.onAction(ShuffleAction)
            Unit
        }
        12 -> {
            fragment.viewModel.onAction(FavoriteAction)
            Unit
        }
        13 -> {
            // The toast reads the lock state before the toggle is sent, so a null or false value
            // shows the unlock message.
            val isLock = fragment.viewModel.lockMode.value

            if (isLock != true) {
                val message = fragment.getString(R.string.message_unlock)
                ActivityNavigator.showToast(fragment.requireContext(), message)
            } else {
                val message = fragment.getString(R.string.message_lock)
                ActivityNavigator.showToast(fragment.requireContext(), message)
            }

            fragment.viewModel.onAction(LockModeAction)
            Unit
        }
        14 -> {
            // The seek progress is passed through unchanged as a Float.
            val progress = p1 as Float

            fragment.viewModel.onAction(ActivityComponent(progress))
            Unit
        }
        15 -> {
            val isAlbumCoverViewDisplayed = p1 as SongData

            // Empty data skips the cover and text update, but the play button visibility below is
            // still applied.
            if (isAlbumCoverViewDisplayed.data.isNotEmpty()) {
                val binding = fragment.binding
                if (binding != null) {
                    ActivityNavigator.bindCover(binding.k, isAlbumCoverViewDisplayed)
                    ActivityNavigator.loadCover(
                        binding.l,
                        isAlbumCoverViewDisplayed,
                        R.color.bg_cover_large,
                        (200f * (AppContextHolder.appReference().get()?.applicationContext?.resources?.displayMetrics?.density ?: 0f)).toInt()
                    )
                    ActivityNavigator.loadCover(
                        binding.m,
                        isAlbumCoverViewDisplayed,
                        R.drawable.default_cover,
                        (200f * (AppContextHolder.appReference().get()?.applicationContext?.resources?.displayMetrics?.density ?: 0f)).toInt()
                    )
                    binding.o.text = isAlbumCoverViewDisplayed.title
                    binding.p.text = isAlbumCoverViewDisplayed.artist
                }
            }

            if (isAlbumCoverViewDisplayed.isSong) {
                // Unlike the branches above, this dereferences binding with !!, so it throws if
                // the view is already destroyed.
                fragment.binding!!.i.visibility = View.VISIBLE
            } else {
                fragment.binding!!.i.visibility = View.INVISIBLE
            }
            Unit
        }
        else -> {
            // Every kind not listed above is treated as a duration in milliseconds for the total
            // time label.
            val duration = p1 as Long

            val binding = fragment.binding
            if (binding != null) {
                binding.h.text = ActivityNavigator.formatTime(duration)
            }
            Unit
        }
    }
}
