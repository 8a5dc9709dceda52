package com.pelnotra.music.app.ui.dialog

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import binding.PlayMusicBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The player sheet every screen carries (BaseActivity puts it in `ll_bottom`). Only the members
 * BaseActivity calls are here; the mini player and the expanded pages come with their own issues.
 */
class PlayerBottomSheet(
    val behavior: BottomSheetBehavior<FrameLayout>?,
    val onCollapse: () -> Unit,
    val onSlideState: (Int) -> Unit,
) : Fragment() {
    var binding: PlayMusicBinding? = null

    /** Called when the screen resumes with the sheet expanded. */
    fun onResumeExpanded() {}

    /** Returns true when the sheet handled back itself; otherwise BaseActivity collapses it. */
    fun handleBackPressed(collapse: () -> Unit): Boolean = false
}
