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
 * Fills a library page's sort sheet: the [fields] it sorts by (Name alone where its use case sorts by name only),
 * then the order, preselected from [byKey]/[orderKey]; Apply runs `ActionLambda` [applyKind], which saves the
 * choice and reports it.
 */
fun SortSheet.showNameSortRows(
    byKey: String,
    orderKey: String,
    applyKind: Int,
    fields: List<SortDataModel> = listOf(SortDataModel(R.string.Name, SortType.Name, true))
) {
    val prefs = AppPreferences.preferences
    // A missing preference falls back to Name and Ascending, so the first opening preselects
    // those.
    val adapter = SelectableListAdapter(
        SortType.fromString(prefs.getString(byKey, "Name") ?: "Name"),
        SortType.fromString(prefs.getString(orderKey, "Ascending") ?: "Ascending")
    )
    // In every sheet the fields come first and the two order rows last.
    adapter.setItems(fields + listOf(
        SortDataModel(R.string.Ascending, SortType.Ascending, false),
        SortDataModel(R.string.Descending, SortType.Descending, false),
    ))
    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    // Apply is wired last, once the adapter it reads is in place.
    AppContextHolder.setClickListener(binding.applyButton, ActionLambda(applyKind, adapter, this))
}
