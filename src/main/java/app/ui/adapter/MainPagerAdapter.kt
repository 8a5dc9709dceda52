package app.ui.adapter

import androidx.fragment.app.Fragment
import com.pelnotra.music.app.ui.activity.main.main.MainActivity

class MainPagerAdapter(
    activity: MainActivity,
    val pages: fb.a_2,
    val fragmentPageList: List<Fragment>
) : q2.a_2(activity) {

    /**
     * Item count follows pages, not fragmentPageList; both lists must have the same size or c()
     * will index past the end.
     */
    override fun getItemCount(): Int = pages.size

    override fun c(position: Int): Fragment {
        return fragmentPageList[position]
    }
}
