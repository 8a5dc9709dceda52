/*
 * Runs one of two UI jobs, chosen by kind. Kind 5 brings the RecyclerView item at index into its
 * snapped place: it smooth-scrolls by the distance a SnapHelper computes. Any other kind sizes the
 * band views of a ChangeEQPage inside a LinearLayout, either sharing the row by weight or giving
 * each band a fixed width. Each branch casts target and payload to the types it expects, so the
 * caller must pair kind with matching objects or the cast throws.
 */
package dispatch

import app.collections.readonly.ListUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.ChangeEQPage

class DispatchTask(
    val index: Int,
    val kind: Int,
    val target: Any,
    val payload: Any?
) : Runnable {


    override fun run() {
        when (kind) {
            5 -> {
                val recyclerView = target as RecyclerView
                val layoutManager = recyclerView.layoutManager
                val linearLayoutManager =
                    if (layoutManager is LinearLayoutManager) layoutManager else null
                val findViewByPosition =
                    linearLayoutManager?.findViewByPosition(index)
                // findViewByPosition gives null when the layout manager is not linear or the item
                // is not laid out, and in that case nothing scrolls.
                if (findViewByPosition !== null) {
                    // For kind 5 the payload must be a SnapHelper; a null payload throws here.
                    val calculateDistanceToFinalSnap = (payload as SnapHelper?)!!.calculateDistanceToFinalSnap(
                        linearLayoutManager,
                        findViewByPosition
                    )
                    if (calculateDistanceToFinalSnap != null) {
                        // The scroll is skipped only when both elements read 0. For example, {0,
                        // 0} does nothing, {12, 0} scrolls 12 px sideways, and {0, -8} scrolls 8
                        // px up.
                        val distanceY = ListUtils.getOrNull(1, calculateDistanceToFinalSnap)
                        if (distanceY == 0) {
                            val distanceX =
                                ListUtils.getOrNull(0, calculateDistanceToFinalSnap)
                            if (distanceX != 0) {
                                recyclerView.smoothScrollBy(
                                    calculateDistanceToFinalSnap[0],
                                    calculateDistanceToFinalSnap[1],
                                    null
                                )
                            }
                        } else {
                            recyclerView.smoothScrollBy(
                                calculateDistanceToFinalSnap[0],
                                calculateDistanceToFinalSnap[1],
                                null
                            )
                        }
                    }
                }
            }

            else -> {
                val changeEQView = target as ChangeEQPage
                val linearLayout = payload as LinearLayout
                // Sizing runs only when the band count equals index; otherwise no layout params
                // change.
                if (changeEQView.bandViews.size == index) {
                    val def = 50f
                    // Each band's width is truncated before multiplying. With density 2.0 and 5
                    // bands, that is 100 px each and 500 in total. In a 600 px row the bands get
                    // width 0 and weight 1, so each takes 120 px. In a 480 px row each keeps 100
                    // px and the row overflows.
                    val totalWidth =
                        (changeEQView.resources.displayMetrics.density * def).toInt() * index
                    // Bands share the row evenly when they fit, otherwise each keeps a fixed width
                    val fitsWidth = totalWidth < linearLayout.width
                    for (view in changeEQView.bandViews) {
                        view.layoutParams = LinearLayout.LayoutParams(
                            if (fitsWidth) 0 else (changeEQView.resources.displayMetrics.density * def)
                                .toInt(), ViewGroup.LayoutParams.MATCH_PARENT,
                            if (fitsWidth) 1.0f else 0.0f
                        )
                    }
                }
            }
        }
    }

}
