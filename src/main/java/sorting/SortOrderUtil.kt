package sorting

import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.prefs.AppPreferences

/** Saves a page's chosen sort order under the page's class name. */
object SortOrderUtil {
    /**
     * The key comes from simpleName: class X saves "sort_order_X", so renaming the class loses it.
     */
    fun record(fragment: Fragment, sortOrder: String) =
        AppPreferences.sharedPreferences.edit { putString("sort_order_" + fragment.javaClass.simpleName, sortOrder) }
}
