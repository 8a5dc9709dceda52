package app.songs

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row holder of `app.base.ListAdapter`. */
class ListViewHolder(view: View) : RecyclerView.ViewHolder(view)
