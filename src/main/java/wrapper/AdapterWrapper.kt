package wrapper

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listeners.FragmentWrapperListener

/**
 * The older pages' list wrapper that would place native ads every [Options.interval] rows; ads fail to load, so it
 * shows the wrapped list as it is.
 */
class AdapterWrapper(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class Options {
        var interval = 0
        var mode = 0
        var listener: FragmentWrapperListener? = null
    }

    /** The ads placed so far (none). */
    class State

    /**
     * Must be set before the list asks for a count or a row; reading it earlier throws.
     */
    lateinit var wrappedAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    val options = Options()
    val state = State()

    /**
     * A full refresh; call it once wrappedAdapter is set.
     */
    fun initialize() = notifyDataSetChanged()

    /**
     * Every call passes straight through, so row n here is row n of the wrapped list.
     */
    override fun getItemCount() = wrappedAdapter.itemCount
    override fun getItemViewType(position: Int) = wrappedAdapter.getItemViewType(position)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = wrappedAdapter.onCreateViewHolder(parent, viewType)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = wrappedAdapter.onBindViewHolder(holder, position)
}
