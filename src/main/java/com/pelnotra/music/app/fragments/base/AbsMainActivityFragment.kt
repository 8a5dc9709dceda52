package com.pelnotra.music.app.fragments.base

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import com.pelnotra.music.app.ui.activity.main.main.MainActivity

/** The older generation's page base: a fragment of the given layout that may add to the screen's menu. */
abstract class AbsMainActivityFragment(@LayoutRes layout: Int) : Fragment(layout), MenuProvider {
    /** The main screen when it hosts this page, else null. */
    val mainActivity: MainActivity? get() = activity as? MainActivity

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
}
