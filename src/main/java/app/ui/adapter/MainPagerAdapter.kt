package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelnotra.music.app.ui.activity.main.MainPageData
import com.pelnotra.music.app.ui.activity.main.main.MainActivity

class MainPagerAdapter(
    activity: MainActivity,
    val pages: List<MainPageData>,
    val fragmentPageList: List<Fragment>
) : FragmentStateAdapter(activity) {

    /**
     * Item count follows pages, not fragmentPageList; both lists must have the same size or
     * createFragment will index past the end.
     */
    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        return fragmentPageList[position]
    }
}
