package com.pelnotra.music.app.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.pelnotra.music.app.R

/** The older library pages' app bar: a toolbar over the home tabs and the library tabs. */
class LibraryAppBarLayout(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {
    /**
     * This is looked up on every read, and the toolbar must be in the layout or the !! throws.
     */
    val toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
    /**
     * A page's layout may lack these tab layouts, so both can be null.
     */
    val tabHomeLayout: TabLayout? get() = findViewById<TabLayout>(R.id.tab_home_layout)
    val tabLayout: TabLayout? get() = findViewById<TabLayout>(R.id.tab_layout)

    fun setTitle(title: String) {
        toolbar.title = title
    }
}
