/*
 * Keeps a list page's empty text in step with its adapter: each data change rechecks the item
 * count and shows or hides the text.
 */
package observers

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.pelnotra.music.app.fragments.base.AbsRecyclerViewFragment

/** Shows the page's empty text while its list is empty. */
class FragmentDataObserver(val fragment: AbsRecyclerViewFragment<*, *>) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        // A page with no adapter yet counts as empty.
        val empty = (fragment.adapter?.itemCount ?: 0) == 0
        // The text is set only when it is about to be shown.
        fragment.emptyText?.let { if (empty) it.setText(fragment.getEmptyStringRes()) }
        fragment.emptyText?.isVisible = empty
    }
}
