package action

import android.view.View
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.dialog.RateDialog

/** The rate dialog's buttons by [index]: 0 rate (the score goes to the opener), 1 cancel, 2-6 stars one to five. */
class RateClickListener(private val dialog: RateDialog, private val index: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? = when (index) {
        0 -> dialog.onRate(dialog.rating)
        1 -> dialog.dismiss()
        else -> {
            // Index 2 is one star and 6 is five stars, so the rating is 1 to 5.
            dialog.rating = index - 1
            val stars = with(dialog.binding) { listOf(star1, star2, star3, star4, star5) }
            // Stars below the rating light up: a rating of 3 lights star1 to star3.
            stars.forEachIndexed { i, star -> star.setImageResource(if (i < dialog.rating) R.drawable.ic_rated else R.drawable.ic_unrated) }
        }
    }
}
