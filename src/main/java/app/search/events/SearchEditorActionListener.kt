/*
 * Hides the search box keyboard and consumes the action when the editor reports action id 3.
 */
package app.search.events

import android.view.KeyEvent
import android.widget.TextView
import app.databinding.SearchViewBinding
import com.pelnotra.music.app.utils.ActivityNavigator

class SearchEditorActionListener(private val binding: SearchViewBinding) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(tv: TextView?, id: Int, event: KeyEvent?): Boolean {
        // Returning false for any other id leaves it to the view's default handling.
        return if (id == 3) {
            ActivityNavigator.hideKeyboard(binding.searchEditText)
            true
        } else {
            false
        }
    }
}
