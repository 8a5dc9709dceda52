/*
 * Reacts to text edits on one of two screens, chosen by type. Type 0 forwards each change in the
 * search box to the search view model as a typed event. Any other type restyles the feedback send
 * button. Only onTextChanged does work; the before and after callbacks are empty.
 */
package app.search.events

import android.text.Editable
import android.text.TextWatcher
import app.databinding.FeedbackBinding
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.FeedbackActivity
import com.pelnotra.music.app.ui.activity.search.SearchActivity

class SearchTextWatcher(private val activity: BaseActivity<*>, private val type: Int) : TextWatcher {
    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence?, start: Int, before: Int, count: Int
    ) {
        when (type) {
            0 -> { // SearchActivity: user typed
                val query = charSequence.toString()
                (activity as SearchActivity).viewModel.dispatch(UserTypedEvent(query))
            }

            else -> { // FeedbackActivity.OnMessageEdit
                val view = activity as FeedbackActivity
                // Once any of these four flags is set, the button keeps the normal background
                // whatever the message length.
                val b = (view.isSending || view.isSent || view.isFailed || view.isCancelled)
                val binding = view.binding as FeedbackBinding
                val query = binding.messageEditText.text.toString()

                // The full message is read from the binding rather than from the changed range.
                // For example, 5 characters with no flag set gives the faded button, and 6 gives
                // the normal one.
                if (query.length < 6 && !b) {
                    binding.sendButton.setBackgroundResource(R.drawable.send_drawable_faded)
                } else {
                    binding.sendButton.setBackgroundResource(R.drawable.send_drawable)
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
    }

}
