package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelnotra.music.app.R
import com.pelnotra.music.app.databinding.RateDialogBinding

/** Asks for a 1 to 5 star rating; rate hands it to [onRate] (review for 4-5, feedback below). */
class NewRateDialog(val onRate: (Int) -> Any? = {}) : DiBottomSheetDialog() {
    var binding: RateDialogBinding? = null
    var rating = 5

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RateDialogBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val stars = listOf(binding.star1, binding.star2, binding.star3, binding.star4, binding.star5)
        fun show() = stars.forEachIndexed { i, star ->
            star.setImageResource(if (i < rating) R.drawable.ic_checkbox_on else R.drawable.ic_checkbox_off)
        }
        stars.forEachIndexed { i, star -> star.setOnClickListener { rating = i + 1; show() } }
        show()
        binding.rateButton.setOnClickListener { onRate(rating) }
        binding.cancelButton.setOnClickListener { dismiss() }
    }
}
