/*
 * Shows a five-star rating dialog in which every button and star hands its tap to a
 * RateClickListener. Each listener is told apart by an index: 0 for rate, 1 for cancel, and 2 to 6
 * for stars one to five. The stars start filled, in line with the default score of five.
 */
package com.pelnotra.music.app.ui.dialog

import action.RateClickListener
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.pelnotra.music.app.R
import com.pelnotra.music.app.databinding.RateDialogBinding
import extensions.setClickAction

class RateDialog() : BaseDialog<RateDialogBinding>(RateDialogBinding::inflate) {

    /** The score the rate button hands on: all five stars at first, a star tap sets it ([RateClickListener] 2-6). */
    var rating = 5

    /** The opener's callback for the score (settings: [app.songs.ActionLambda] 15). */
    var onRate: (Int) -> Any? = {}

    /**
     * Lets the opener pass the score callback; the no-argument constructor keeps the do-nothing
     * default.
     */
    constructor(onRate: (Int) -> Any?) : this() {
        this.onRate = onRate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rateButton.setClickAction(RateClickListener(this, 0))
        binding.cancelButton.setClickAction(RateClickListener(this, 1))
        binding.star1.setClickAction(RateClickListener(this, 2))
        binding.star2.setClickAction(RateClickListener(this, 3))
        binding.star3.setClickAction(RateClickListener(this, 4))
        binding.star4.setClickAction(RateClickListener(this, 5))
        binding.star5.setClickAction(RateClickListener(this, 6))
        // All five stars are drawn filled so that the first view agrees with rating = 5.
        binding.star1.setImageResource(R.drawable.ic_rated)
        binding.star2.setImageResource(R.drawable.ic_rated)
        binding.star3.setImageResource(R.drawable.ic_rated)
        binding.star4.setImageResource(R.drawable.ic_rated)
        binding.star5.setImageResource(R.drawable.ic_rated)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
