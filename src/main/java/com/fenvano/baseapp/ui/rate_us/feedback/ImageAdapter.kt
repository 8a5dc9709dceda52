/*
 * Backs the feedback form's image row from the caller-owned images list: each position binds one
 * ImageView, a null entry showing the system add icon and any Uri loading through Glide, and a tap
 * hands the entry bound at that moment to onAddImage or onRemoveImage.
 */
package com.fenvano.baseapp.ui.rate_us.feedback

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** The feedback's image cells: a null entry is the "add image" cell; tapping a picked image removes it. */
class ImageAdapter(private val context: Context) : RecyclerView.Adapter<ImageAdapter.Holder>() {
    val images = mutableListOf<Uri?>()
    var onAddImage: () -> Unit = {}
    var onRemoveImage: (Uri?) -> Unit = {}

    class Holder(val view: ImageView) : RecyclerView.ViewHolder(view)

    /**
     * removeAll drops every entry equal to one in removed, repeats included, and then the whole
     * list redraws.
     */
    fun remove(removed: List<Uri?>) {
        images.removeAll(removed)
        notifyDataSetChanged()
    }

    override fun getItemCount() = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(context).apply {
        // The cell height is 72 dp in pixels, so at density 2.0 a cell is 144 px high.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (72 * resources.displayMetrics.density).toInt())
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val image = images[position]
        if (image == null) holder.view.setImageResource(android.R.drawable.ic_input_add) else Glide.with(context).load(image).into(holder.view)
        holder.view.setOnClickListener { if (image == null) onAddImage() else onRemoveImage(image) }
    }
}
