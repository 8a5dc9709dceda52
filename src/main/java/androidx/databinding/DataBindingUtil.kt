package androidx.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelnotra.music.app.R
import databinding.DialogFeedbackBinding
import databinding.DialogRatingUsBinding

/** Minimal form of data binding's DataBindingUtil: the mapper the build would generate, for the app's data-binding layouts. */
object DataBindingUtil {
    /**
     * Only the two layouts below have bindings, and any other id throws IllegalArgumentException.
     * The cast is unchecked, so T must match that layout's binding.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): T =
        when (layoutId) {
            R.layout.dialog_rating_us -> DialogRatingUsBinding.inflate(inflater, parent, attachToParent)
            R.layout.dialog_feedback -> DialogFeedbackBinding.inflate(inflater, parent, attachToParent)
            else -> throw IllegalArgumentException("no data binding for layout $layoutId")
        } as T
}
