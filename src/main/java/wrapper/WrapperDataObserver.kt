/*
 * Watches the wrapped adapter and turns every change, whatever its range, into a full
 * notifyDataSetChanged on the AdapterWrapper. The wrapper then redraws all rows instead of
 * animating ranges.
 */
package wrapper

import androidx.recyclerview.widget.RecyclerView

/** Passes the wrapped list's changes on to its wrapper. */
class WrapperDataObserver(val wrapper: AdapterWrapper, val options: AdapterWrapper.Options, val state: AdapterWrapper.State) :
    RecyclerView.AdapterDataObserver() {
    /**
     * Positions and counts are ignored, since the wrapper's rows match the wrapped adapter's rows
     * one for one.
     */
    override fun onChanged() = wrapper.notifyDataSetChanged()
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = wrapper.notifyDataSetChanged()
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = wrapper.notifyDataSetChanged()
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = wrapper.notifyDataSetChanged()
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = wrapper.notifyDataSetChanged()
}
