package adapter

import androidx.recyclerview.widget.RecyclerView
import wrapper.AdapterWrapper

/** The older pages' multi-select list adapter: keeps the wrapper it is shown in. */
abstract class AbsMultiSelectAdapter<VH : RecyclerView.ViewHolder, I> : RecyclerView.Adapter<VH>() {
    /**
     * Null until a wrapper is assigned, so callers must handle null.
     */
    var wrapper: AdapterWrapper? = null
}
