package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.fragment.app.DialogFragment
import app.action.DialogAnimationListener
import databinding.FreeTrialBinding

/**
 * The 3-day free-trial offer: a title, the start button (pulsing in and out, [DialogAnimationListener]
 * 0/1) and a close button. Its opener sets the state through [updateState] and the start through [onStartTrial].
 */
class FreeTrial3DayDialog : DialogFragment() {
    var binding: FreeTrialBinding? = null
    var onStartTrial: (() -> Unit)? = null

    /**
     * Shrinks from 106% to 100% around the centre.
     */
    @JvmField
    val pulseInAnimation: Animation = pulse(1.06f, 1f)

    @JvmField
    val pulseOutAnimation: Animation = pulse(1f, 1.06f)

    /**
     * Keeps the last state, so a state set before the view exists is applied in onViewCreated.
     */
    private var state: Triple<String, Boolean, Boolean>? = null

    init {
        pulseInAnimation.setAnimationListener(DialogAnimationListener(this, 1))
        pulseOutAnimation.setAnimationListener(DialogAnimationListener(this, 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FreeTrialBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView always sets binding just before this, so it is non-null here.
        val binding = binding!!
        binding.btnClose.setOnClickListener { dismiss() }
        binding.animatedView.setOnClickListener { onStartTrial?.invoke() }
        state?.let { (title, enabled, loading) -> updateState(title, enabled, loading) }
        // The pulse starts with the grow, from 1 to 1.06.
        binding.animatedView.startAnimation(pulseOutAnimation)
    }

    override fun onDestroyView() {
        // Stops the running pulse before the binding is dropped.
        binding?.animatedView?.clearAnimation()
        binding = null
        super.onDestroyView()
    }

    /** Shows [title]; the start button is enabled when a trial can start, the progress while one is under way. */
    fun updateState(title: String, enabled: Boolean, loading: Boolean) {
        state = Triple(title, enabled, loading)
        // Without a view the state is only stored; onViewCreated applies it later.
        val binding = binding ?: return
        binding.tvTitle.text = title
        binding.animatedView.isEnabled = enabled
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Pivot 0.5 on both axes scales around the view's centre; each pulse takes 600 ms.
     */
    private fun pulse(from: Float, to: Float): Animation =
        ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply { duration = 600 }
}
