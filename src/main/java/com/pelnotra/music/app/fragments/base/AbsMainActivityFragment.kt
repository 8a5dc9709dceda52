package com.pelnotra.music.app.fragments.base

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.pelnotra.music.app.ui.activity.main.main.MainActivity

/** The older generation's page base: a fragment of the given layout that may add to the screen's menu. */
abstract class AbsMainActivityFragment(@LayoutRes layout: Int) : Fragment(layout), MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = U(menu, menuInflater)

    /**
     * p returns false by default, so items a page does not handle pass on to other menu providers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = p(menuItem)

    override fun onPrepareMenu(menu: Menu) = X(menu)

    /** The older pages' menu hooks: create, prepare, item selected. */
    open fun U(menu: Menu, inflater: MenuInflater) {}
    open fun X(menu: Menu) {}
    open fun p(item: MenuItem): Boolean = false

    /** The main screen hosting the page, if it is the host. */
    val mainActivity: MainActivity? get() = activity as? MainActivity

    /** The older pages' shared state: the shuffle button's bottom margin (nothing changes it in the program: 0). */
    class LibraryState { val fabMargin = MutableLiveData(0) }
    /**
     * A new instance is made per fragment, so pages do not share this value.
     */
    val libraryViewModel = LibraryState()

    /** The older pages' navigation animations: the program's navigator takes none. */
    val navOptions: Any? = null
}
