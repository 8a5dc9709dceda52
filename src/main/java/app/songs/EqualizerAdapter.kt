/*
 * Shows presets as plain TextView chips built in code, and updateItems swaps in the whole list and
 * redraws it. selectedType and enabled are only read while binding, so a caller that changes
 * either must request a rebind before the chips show it.
 */
package app.songs

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.equalizer2.PresetEntry
import app.equalizer2.getNameResId
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType

/**
 * The equalizer page's preset carousel: a chip per preset, [selectedType] marked; a tap hands the
 * preset to [onPresetSelected]. While the equalizer is off ([enabled] false) the chips are dimmed.
 */
class EqualizerAdapter : RecyclerView.Adapter<EqualizerAdapter.Chip>() {
    var selectedType: PresetType = PresetType.Normal
    var enabled = true
    var onPresetSelected: ((Any?) -> Any?)? = null
    var items: List<PresetEntry> = emptyList()
        private set

    fun updateItems(entries: List<PresetEntry>) {
        items = entries
        notifyDataSetChanged()
    }

    class Chip(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Chip(TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(32, 24, 32, 24)
        setTextColor(context.getColor(R.color.layout_text))
    })

    override fun onBindViewHolder(holder: Chip, position: Int) {
        val type = items[position].presetType
        holder.text.setText(type.getNameResId())
        holder.text.isSelected = type == selectedType
        // A 0 background clears any tint left on a recycled chip that is no longer the selected
        // one.
        holder.text.setBackgroundColor(if (type == selectedType) 0x553D7BFF else 0)
        // Dimming doesn't block taps, because the listener below is set either way.
        holder.text.alpha = if (enabled) 1f else 0.4f
        // The listener is reset on each bind, so a recycled chip reports its current preset, and
        // taps do nothing while onPresetSelected is null.
        holder.text.setOnClickListener { onPresetSelected?.invoke(type) }
    }

    override fun getItemCount() = items.size
}
