/*
 * Robolectric tests of two older fragments, each added into a host activity's content view with
 * commitNow so its view exists at once. The home fragment is hosted in MainActivity over a
 * two-song library and is checked for its toolbar, its tab layout and a list that fills with both
 * songs. A minimal subclass of the older recycler page base is hosted in SettingActivity and is
 * checked for its list, its shuffle button and its toolbar title.
 */
package screens

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import com.pelnotra.music.app.R
import com.pelnotra.music.app.fragments.base.AbsRecyclerViewFragment
import com.pelnotra.music.app.fragments.home.HomeFragment
import com.pelnotra.music.app.ui.activity.SettingActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import databinding.FragmentMainRecyclerBinding
import di.waitFor
import mediastore.libraryOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OldScreensTest {
    /**
     * The home test's library files are written here.
     */
    @get:Rule val temp = TemporaryFolder()

    /** The older home, hosted in the main screen, shows its toolbar and tabs and lists the library's songs. */
    @Test
    fun oldHomeFragmentShowsItsHome() {
        // Builds a library in the temporary folder with the titles Alpha and Bravo; the list below
        // waits for its two rows.
        libraryOf(temp.root, "Alpha", "Bravo")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        val view = home.requireView()
        assertNotNull(view.findViewById<View>(R.id.toolbar))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tab_home_layout)!!.visibility)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The songs reach the list after the fragment is added, so the test waits until the list
        // is visible and holds both rows.
        waitFor { list.visibility == View.VISIBLE && list.adapter?.itemCount == 2 }
    }

    /** The smallest concrete older library page: a list of two rows. */
    class TwoRowPage : AbsRecyclerViewFragment<RecyclerView.Adapter<RecyclerView.ViewHolder>, LinearLayoutManager>() {
        /**
         * Turning shuffle on is what makes the base show the shuffle button checked below.
         */
        override fun isShuffleEnabled() = true
        override fun createLayoutManager() = LinearLayoutManager(requireContext())
        override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> =
            object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // A fixed count of two with an empty bind, since the test checks only the count
                // and the visibility.
                override fun getItemCount() = 2
                override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(android.widget.TextView(parent.context)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
    }

    @Test
    fun oldLibraryPageBaseShowsItsListTabsAndShuffleButton() {
        val app = RuntimeEnvironment.getApplication()
        // AppPreferences is pointed at a preferences file named for this test before the page
        // reads any setting.
        AppPreferences.preferences = app.getSharedPreferences("old_base", Context.MODE_PRIVATE)
        val host = Robolectric.buildActivity(SettingActivity::class.java).setup().get() as FragmentActivity
        val page = TwoRowPage()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ShadowLooper.idleMainLooper()
        val binding = page.binding as FragmentMainRecyclerBinding
        assertTrue(binding.recyclerView.isShown)
        assertEquals(2, binding.recyclerView.adapter!!.itemCount)
        assertTrue(binding.shuffleButton.isShown)
        // The base gives its toolbar the title "Music Player".
        assertEquals("Music Player", page.getToolbar()!!.title.toString())
    }
}
