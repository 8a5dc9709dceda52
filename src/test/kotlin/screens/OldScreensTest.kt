package screens

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import com.pelnotra.music.app.fragments.base.AbsRecyclerViewFragment
import com.pelnotra.music.app.ui.activity.SettingActivity
import databinding.FragmentMainRecyclerBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OldScreensTest {
    /** The smallest concrete older library page: a list of two rows. */
    class TwoRowPage : AbsRecyclerViewFragment<RecyclerView.Adapter<RecyclerView.ViewHolder>, LinearLayoutManager>() {
        override fun isShuffleEnabled() = true
        override fun createLayoutManager() = LinearLayoutManager(requireContext())
        override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> =
            object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 2
                override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(android.widget.TextView(parent.context)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
    }

    @Test
    fun oldLibraryPageBaseShowsItsListTabsAndShuffleButton() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.preferences = app.getSharedPreferences("old_base", Context.MODE_PRIVATE)
        val host = Robolectric.buildActivity(SettingActivity::class.java).setup().get() as FragmentActivity
        val page = TwoRowPage()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ShadowLooper.idleMainLooper()
        val binding = page.binding as FragmentMainRecyclerBinding
        assertTrue(binding.recyclerView.isShown)
        assertEquals(2, binding.recyclerView.adapter!!.itemCount)
        assertTrue(binding.shuffleButton.isShown)
        assertEquals("Music Player", page.getToolbar()!!.title.toString())
    }
}
