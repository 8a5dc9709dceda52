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
 * Fills a library page's sort sheet: Name, then the order, preselected from [byKey]/[orderKey] (the use cases
 * sort these pages by name only); Apply runs `ActionLambda` [applyKind], which saves the choice and reports it.
 */
fun SortSheet.showNameSortRows(byKey: String, orderKey: String, applyKind: Int) {
    val prefs = AppPreferences.preferences
    val adapter = SelectableListAdapter(
        SortType.fromString(prefs.getString(byKey, "Name") ?: "Name"),
        SortType.fromString(prefs.getString(orderKey, "Ascending") ?: "Ascending")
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
