package screens

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnotra.music.app.R
import com.pelnotra.music.app.fragments.home.HomeFragment
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import di.waitFor
import mediastore.libraryOf
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OldScreensTest {
    @get:Rule val temp = TemporaryFolder()

    /** The older home, hosted in the main screen, shows its toolbar and tabs and lists the library's songs. */
    @Test
    fun oldHomeFragmentShowsItsHome() {
        libraryOf(temp.root, "Alpha", "Bravo")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        val view = home.requireView()
        assertNotNull(view.findViewById<View>(R.id.toolbar))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tab_home_layout)!!.visibility)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        waitFor { list.visibility == View.VISIBLE && list.adapter?.itemCount == 2 }
    }
}
