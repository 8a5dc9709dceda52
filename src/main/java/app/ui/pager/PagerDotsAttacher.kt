/*
 * Gives the dots indicator one attacher for both pager kinds. The variant fixed at construction
 * decides whether each override treats its arguments as a ViewPager2 with a RecyclerView adapter
 * or as a ViewPager with a PagerAdapter.
 */
package app.ui.pager

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

/** Dots indicator attacher: variant 0 handles [ViewPager2], any other variant [ViewPager]. */
class PagerDotsAttacher(val variant: Int) :
    com.tbuonomo.viewpagerdotsindicator.attacher.a_2() {

    override fun a(pager: Any, adapter: Any) = when (variant) {
        0 -> {
            dotspager.ViewPager2DotsPager(pager as ViewPager2, false)
        }

        else -> {
            dotspager.ActivityTimer(pager as ViewPager)
        }
    }

    override fun b(pager: Any) = when (variant) {
        0 -> {
            (pager as ViewPager2).adapter
        }

        else -> {
            (pager as ViewPager).adapter
        }
    }

    /**
     * Both branches register an observer built from actions on the adapter, one through
     * RecyclerView's data observer API and one through DataSetObserver. A variant that does not
     * match the actual pager or adapter throws ClassCastException at the cast.
     */
    override fun c(pager: Any, adapter: Any, actions: () -> Unit) = when (variant) {
        0 -> {
            (adapter as RecyclerView.Adapter<*>).registerAdapterDataObserver(
                com.tbuonomo.viewpagerdotsindicator.attacher.b_2(actions)
            )
        }

        else -> {
            (adapter as PagerAdapter).registerDataSetObserver(
                PagerDataSetObserver(
                    actions,
                    0
                )
            )
        }
    }
}
