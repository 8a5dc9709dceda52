package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnotra.music.app.ui.activity.TextRowAdapter
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType
import databinding.AllPresetsSheetBinding

/** Every equalizer preset; a tap applies it (through the page's pro check) and closes the sheet. */
class AllPresetsSheet(
    val currentPreset: PresetType,
    val isAllowed: MutableLiveData<Boolean>,
    val onPresetApplied: (PresetType) -> Unit
) : BottomSheetDialogFragment() {
    private var binding: AllPresetsSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AllPresetsSheetBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        b.swEqualizer.isChecked = isAllowed.value ?: true
        b.swEqualizer.setOnCheckedChangeListener { _, checked -> isAllowed.value = checked }
        b.rvPresets.layoutManager = LinearLayoutManager(requireContext())
        b.rvPresets.adapter = TextRowAdapter<PresetType>({ if (it == currentPreset) "${it.name} ✓" else it.name }) {
            onSelect(it)
            dismiss()
        }.apply { items = PresetType.entries }
    }

    fun onSelect(preset: PresetType) = onPresetApplied(preset)

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
