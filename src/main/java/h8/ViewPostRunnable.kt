package h8

import com.pelnotra.music.app.fragments.home.HomeFragment
import com.pelnotra.music.app.fragments.home.mainActivity
import jg.HomeBinding

/** Posted on the category tabs when the home shows again: moves the indicator to the remembered category. */
class ViewPostRunnable(private val binding: HomeBinding, private val fragment: HomeFragment, private val kind: Int) : Runnable {
    override fun run() {
        // Falls back to the first tab without a main activity. Offset 0f centres the indicator on
        // the tab, and true also updates the selected text.
        binding.musicTabs.setScrollPosition(fragment.mainActivity()?.categoryTabPosition ?: 0, 0f, true)
    }
}
