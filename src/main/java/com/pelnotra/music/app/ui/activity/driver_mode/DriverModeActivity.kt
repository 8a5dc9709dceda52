/*
 * Shows a player page backed by PageSongViewModel. onCreate first checks permissions and may start
 * PermissionActivity and finish before any view is wired. Otherwise it tints the background,
 * installs a back handler, collects the view model's event flow, observes its LiveData fields, and
 * attaches click and touch callbacks to the binding built by createContentBinding. Most observers
 * and controls share DriverModeCallback, told apart by an integer index. onResume repeats the
 * permission check, and the permissionRequested flag keeps the redirect to a single start.
 */
package com.pelnotra.music.app.ui.activity.driver_mode

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import callbacks.DriverModeCallback
import collectors.DriverModeCollector
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongViewModel
import com.pelnotra.music.app.ui.common.CustomSeekBar
import com.pelnotra.music.app.utils.getColor
import dagger.hilt.android.AndroidEntryPoint
import databinding.DriverModeBinding
import viewutil.AppContextHolder as AppExtensions
import app.songs.ActionLambda as ViewModelCallback
import kotlinx.coroutines.launch
import navigation.ActivityLauncher
import app.ui.callbacks.ActivityBackHandler
import app.albums.events.FunctionObserver
import player.SongPageSource
import app.player.ui.TouchInterceptListener as TouchInterceptor
import app.views.ViewFinder

@AndroidEntryPoint
class DriverModeActivity : BaseActivity<DriverModeBinding>() {
    val viewModel: PageSongViewModel by viewModels()
    private var permissionRequested: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips all view setup, because the activity is already finishing.
        if (redirectToPermissionIfNeeded()) return
        mBaseBinding.backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
        // The tint uses the colour from getColor at alpha 77 of 255, about 30 percent. SRC_ATOP
        // keeps it to pixels the image already covers.
        mBaseBinding.backgroundImage.setColorFilter(
            ColorUtils.setAlphaComponent(
                getColor(this, 2130969626),
                77
            ), PorterDuff.Mode.SRC_ATOP
        )
        onBackPressedDispatcher.addCallback(
            this,
            ActivityBackHandler(this, 2)
        )
        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { viewModel.events.collect(DriverModeCollector(this@DriverModeActivity, 4)) }
        // The second argument of DriverModeCallback selects its handler. Indices 0 and 10 to 17
        // serve these observers, and 1 to 9 serve the controls below. seekable alone uses
        // ViewModelCallback, which also receives the view model.
        viewModel.songState.observe(this, FunctionObserver(DriverModeCallback(this, 0), 17))
        viewModel.isPlaying.observe(this, FunctionObserver(DriverModeCallback(this, 10), 17))
        viewModel.repeatMode.observe(this, FunctionObserver(DriverModeCallback(this, 11), 17))
        viewModel.shuffleMode.observe(this, FunctionObserver(DriverModeCallback(this, 12), 17))
        viewModel.isLoading.observe(this, FunctionObserver(DriverModeCallback(this, 13), 17))
        viewModel.duration.observe(this, FunctionObserver(DriverModeCallback(this, 14), 17))
        viewModel.seekable.observe(
            this,
            FunctionObserver(ViewModelCallback(16, this, viewModel), 17)
        )
        viewModel.position.observe(this, FunctionObserver(DriverModeCallback(this, 15), 17))
        viewModel.title.observe(this, FunctionObserver(DriverModeCallback(this, 16), 17))
        viewModel.playbackSpeed.observe(this, FunctionObserver(DriverModeCallback(this, 17), 17))

        contentBinding?.run {
            AppExtensions.setClickListener(playPauseButton, DriverModeCallback(this@DriverModeActivity, 1))
            AppExtensions.setClickListener(nextButton, DriverModeCallback(this@DriverModeActivity, 2))
            AppExtensions.setClickListener(queueButton, DriverModeCallback(this@DriverModeActivity, 3))
            AppExtensions.setClickListener(previousButton, DriverModeCallback(this@DriverModeActivity, 4))
            AppExtensions.setClickListener(repeatButton, DriverModeCallback(this@DriverModeActivity, 5))
            AppExtensions.setClickListener(shuffleButton, DriverModeCallback(this@DriverModeActivity, 6))
            AppExtensions.setClickListener(favoriteButton, DriverModeCallback(this@DriverModeActivity, 7))
            AppExtensions.setClickListener(lyricsButton, DriverModeCallback(this@DriverModeActivity, 8))

            // The seek bar reports the end of a touch through handler 9; its raw touch events go
            // to a separate TouchInterceptor.
            seekBar.onTouchUp = DriverModeCallback(this@DriverModeActivity, 9)
            seekBar.setOnTouchListener(TouchInterceptor(11))
        }

        viewModel.setSource(SongPageSource.DRIVER_MODE)
    }

    override fun onResume() {
        super.onResume()
        // The check runs again on every resume, so permissions revoked while paused send the user
        // back. The flag stops a second start when onCreate already redirected.
        redirectToPermissionIfNeeded()
    }

    /**
     * Tells the base class this screen has no bottom player.
     */
    override fun hasBottomPlayer(): Boolean = false

    override fun onSystemBarsInsets(bars: Insets, cutout: Insets) {
        super.onSystemBarsInsets(bars, cutout)
        // The guideline's height follows the top system-bar inset, so the content below it starts
        // under the bar.
        contentBinding?.topGuideline?.updateLayoutParams<ViewGroup.LayoutParams> { height = bars.top }
    }

    /**
     * Inflates the layout without a parent and looks up fourteen child views by ID. Each result is
     * cast to its expected type, and any absent view throws through missingView, so a layout
     * without one of these views fails here rather than at first use.
     */
    override fun createContentBinding(): DriverModeBinding {
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(2131558430, null as ViewGroup?, false)
        val id = 2131362003
        val playPauseButton =
            ViewFinder.findChildView<View>(id, view) as AppCompatImageView? ?: missingView(view, id)
        val id2 = 2131362004
        val previousButton =
            ViewFinder.findChildView<View>(id2, view) as AppCompatImageView? ?: missingView(view, id2)
        val id3 = 2131362034
        val shuffleButton =
            ViewFinder.findChildView<View>(id3, view) as AppCompatImageView? ?: missingView(view, id3)
        val id4 = 2131362036
        val nextButton =
            ViewFinder.findChildView<View>(id4, view) as AppCompatImageView? ?: missingView(view, id4)
        val id5 = 2131362039
        val repeatButton =
            ViewFinder.findChildView<View>(id5, view) as AppCompatImageView? ?: missingView(view, id5)
        val id6 = 2131362049
        val favoriteButton =
            ViewFinder.findChildView<View>(id6, view) as AppCompatImageView? ?: missingView(view, id6)
        val id7 = 2131362060
        val queueButton =
            ViewFinder.findChildView<View>(id7, view) as AppCompatImageView? ?: missingView(view, id7)
        val id8 = 2131362256
        val songArtistText =
            ViewFinder.findChildView<View>(id8, view) as TextView? ?: missingView(view, id8)
        val id9 = 2131362333
        val lyricsButton =
            ViewFinder.findChildView<View>(id9, view) as AppCompatImageView? ?: missingView(view, id9)
        val id10 = 2131363001
        val seekBar =
            ViewFinder.findChildView<View>(id10, view) as CustomSeekBar? ?: missingView(view, id10)
        val id11 = 2131363068
        val songDurationText =
            ViewFinder.findChildView<View>(id11, view) as TextView? ?: missingView(view, id11)
        val id12 = 2131363113
        val songNameText =
            ViewFinder.findChildView<View>(id12, view) as TextView? ?: missingView(view, id12)
        val id13 = 2131363170
        val songPositionText =
            ViewFinder.findChildView<View>(id13, view) as TextView? ?: missingView(view, id13)
        val id14 = 2131363181
        val topGuideline =
            ViewFinder.findChildView<View>(id14, view) ?: missingView(view, id14)
        // The root view is cast to LinearLayout, so the layout's root must be one. The views are
        // passed in the order they were looked up, which must match the constructor's parameter
        // order.
        return DriverModeBinding(
            view as LinearLayout,
            playPauseButton,
            previousButton,
            shuffleButton,
            nextButton,
            repeatButton,
            favoriteButton,
            queueButton,
            songArtistText,
            lyricsButton,
            seekBar,
            songDurationText,
            songNameText,
            songPositionText,
            topGuideline
        )
    }

    companion object {
        /** The permission screen is started without a request code. */
        const val REQUEST_CODE_NONE = -1
    }

    /**
     * Returning Nothing lets this sit on the right of ?:, so each lookup above keeps a non-null
     * type. The message names the missing view's resource.
     */
    private fun missingView(view: View, @IdRes id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

    /**
     * Returns true when the caller should stop, either because a redirect already happened or
     * because one starts now. NEW_TASK with CLEAR_TASK replaces the whole task, and finish()
     * closes this screen as well.
     */
    fun redirectToPermissionIfNeeded(): Boolean {
        if (permissionRequested) return true

        if (!ActivityLauncher.hasRequiredPermissions(this)) {
            // The flag is set before the start, so a later onResume does not launch the permission
            // screen a second time.
            permissionRequested = true
            val intent = Intent(this, PermissionActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            finish()
            return true
        }

        return false
    }
}
