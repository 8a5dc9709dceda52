package com.pelnotra.music.app.ui.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import app.prefs.AppPreferences
import app.songs.ActionLambda
import app.songs.SortDataModel
import app.ui.adapter.SelectableListAdapter
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.SortType
import viewutil.AppContextHolder

/**
 * The genres and folders pages' sort rows (their use case orders by name only): Name, then ascending or descending,
 * preselected from `<key>_sort_by_key`/`<key>_sort_order_key`; Apply is [ActionLambda] [applyKind], which stores them.
 */
internal fun SortSheet.showNameSort(key: String, applyKind: Int) {
    val prefs = AppPreferences.preferences
    val adapter = SelectableListAdapter(
        SortType.fromString(prefs.getString("${key}_sort_by_key", "Name") ?: "Name"),
        SortType.fromString(prefs.getString("${key}_sort_order_key", "Ascending") ?: "Ascending"),
    )
    adapter.setItems(listOf(
        SortDataModel(R.string.Name, SortType.Name, true),
        SortDataModel(R.string.Ascending, SortType.Ascending, false),
        SortDataModel(R.string.Descending, SortType.Descending, false),
    ))
    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    AppContextHolder.setClickListener(binding.applyButton, ActionLambda(applyKind, adapter, this))
}
