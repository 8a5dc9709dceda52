package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.PresetSheetCallbacks
import app.equalizer2.getNameResId
import app.prefs.AppPreferences
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnotra.music.R
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType
import databinding.AllPresetsSheetBinding

/**
 * Every equalizer preset, the recent ones first; a tap applies it (through the page's pro check) and
 * closes the sheet. Its switch turns the equalizer on and off ([isAllowed]); while off the rows are dimmed.
 */
class AllPresetsSheet(
    val currentPreset: PresetType = PresetType.Custom,
    val isAllowed: MutableLiveData<Boolean> = MutableLiveData(false),
    val onPresetApplied: (PresetType) -> Unit = {}
) : BottomSheetDialogFragment() {
    private var binding: AllPresetsSheetBinding? = null

    /** The recent presets' rows and all presets' rows. */
    val fadps = listOf(Rows(), Rows())

    /** Made again by the fragment manager on a recreated screen, without its caller's values: it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AllPresetsSheetBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        val on = isAllowed.value ?: true
        fadps[0].items = AppPreferences.recentEqualizerPresets.mapNotNull { name -> PresetType.entries.firstOrNull { it.name == name } }
        fadps[1].items = PresetType.entries.filter { it != PresetType.Custom }
        fadps.forEach { it.isAction = on }
        b.swEqualizer.isChecked = on
        b.swEqualizer.setOnCheckedChangeListener { _, checked ->
            isAllowed.value = checked
            PresetSheetCallbacks(this, 0).invoke(checked)
        }
        b.rvPresets.layoutManager = LinearLayoutManager(requireContext())
        b.rvPresets.adapter = ConcatAdapter(fadps)
    }

    fun onSelect(preset: PresetType) = onPresetApplied(preset)

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** A section of preset rows; [isAction] false dims them (the equalizer is off). */
    inner class Rows : RecyclerView.Adapter<Rows.Row>() {
        var items: List<PresetType> = emptyList()
        var isAction = true

        inner class Row(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(24, 24, 24, 24)
            setTextColor(context.getColor(R.color.layout_text))
        })

        override fun onBindViewHolder(holder: Row, position: Int) {
            val type = items[position]
            val name = getString(type.getNameResId())
            holder.text.text = if (type == currentPreset) "$name ✓" else name
            holder.text.alpha = if (isAction) 1f else 0.4f
            holder.text.setOnClickListener { PresetSheetCallbacks(this@AllPresetsSheet, 1).invoke(type) }
        }

        override fun getItemCount() = items.size
    }
}
