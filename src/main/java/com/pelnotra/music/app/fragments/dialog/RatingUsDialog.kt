/*
 * Star-rating prompt whose title, description, emoji and button state follow the current rating.
 * updateRatingState runs once during setup and again on every rating change. The button and any
 * cancel gesture dismiss the dialog, and every dismissal runs the optional callback before the
 * framework's own handling.
 */
package com.pelnotra.music.app.fragments.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.q0_2

import com.pelnotra.music.app.R

import databinding.DialogRatingUsBinding

import util.AppUtils

class RatingUsDialog(
  var onDismissCallback: (() -> Unit)? = null
) : BaseDialogFragment<DialogRatingUsBinding>() {

  override fun getLayoutId(): Int {
    return R.layout.dialog_rating_us
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // Allows back press and outside touch to dismiss, which also reaches onDismiss and the
    // callback.
    this.isCancelable = true

    return dialog
  }

  override fun onDismiss(dialog: DialogInterface) {
    // Runs before super so the callback fires while the dialog is still being torn down.
    onDismissCallback?.invoke()
    super.onDismiss(dialog)
  }

  override fun setupViews() {
    q0_2.k(getBinding().ratingButton)
    q0_2.j(getBinding().ratingButton)
    getBinding().ratingBar.progressTintList = AppUtils.stateListColor(getBinding().ratingBar)
    getBinding().ratingButton.setOnClickListener {
      this.dismiss()
    }
    // Applies a state before any user input, so the views match the rating the bar starts with.
    updateRatingState()
    // The listener ignores its arguments and re-reads the bar's rating.
    getBinding().ratingBar.setOnRatingBarChangeListener { _, _, _ ->
      updateRatingState()
    }
  }


  /**
   * Picks one of three states. At 0 the button is disabled at half alpha. From 1 to 3 inclusive,
   * for example 2 stars, it shows the cry set. Any other value, for example 3.5 or 5, shows the
   * smile set with the text_rate_on_gg label.
   */
  fun updateRatingState() {
    val rating = getBinding().ratingBar.rating
    if (rating == 0f) {
      getBinding().tvRatingTitle.text = getString(R.string.text_rate_title_default)
      getBinding().tvRatingDesc.text = getString(R.string.text_rate_desc_default)
      getBinding().ratingButton.isEnabled = false
      getBinding().ratingButton.alpha = 0.5f
      getBinding().ratingButton.text = getString(R.string.text_rate)
      getBinding().tvRatingTitle.setCompoundDrawablesWithIntrinsicBounds(
        null,
        ResourcesCompat.getDrawable(resources, R.drawable.ic_emoji_default, null),
        null,
        null
      )
    } else if (rating in 1.0f..3.0f) {
      getBinding().tvRatingTitle.text = this.getString(R.string.text_rate_title_cry)
      getBinding().tvRatingDesc.text = this.getString(R.string.text_rate_desc_cry)
      getBinding().ratingButton.isEnabled = true
      getBinding().ratingButton.alpha = 1f
      getBinding().ratingButton.text = this.getString(R.string.text_rate)
      getBinding().tvRatingTitle.setCompoundDrawablesWithIntrinsicBounds(
        null,
        ResourcesCompat.getDrawable(resources, R.drawable.ic_emoji_cry, null),
        null,
        null
      )
    } else {
      // Only this branch switches the button label away from text_rate.
      getBinding().tvRatingTitle.text = this.getString(R.string.text_rate_title_smile)
      getBinding().tvRatingDesc.text = this.getString(R.string.text_rate_desc_smile)
      getBinding().ratingButton.isEnabled = true
      getBinding().ratingButton.alpha = 1f
      getBinding().ratingButton.text = this.getString(R.string.text_rate_on_gg)
      getBinding().tvRatingTitle.setCompoundDrawablesWithIntrinsicBounds(
        null,
        ResourcesCompat.getDrawable(resources, R.drawable.ic_emoji_smile, null),
        null,
        null
      )
    }

  }

  companion object {
    const val NO_FLAGS = 0
  }
}
