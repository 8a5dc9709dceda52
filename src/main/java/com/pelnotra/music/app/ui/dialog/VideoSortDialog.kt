package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.prefs.AppPreferences
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.activity.TextRowAdapter
import databinding.DialogVideoSortBinding

/** The video sort: Name or Duration, ascending or descending; Apply stores it and tells [onSortChanged]. */
class VideoSortDialog(val onSortChanged: (SortType, SortType) -> Unit) : BottomSheetDialogFragment() {
    private var sortBy = AppPreferences.videoSortBy
    private var sortOrder = AppPreferences.videoSortOrder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogVideoSortBinding.inflate(inflater, container, false)
        val rows = listOf(SortType.Name, SortType.Duration, SortType.Ascending, SortType.Descending)
        lateinit var adapter: TextRowAdapter<SortType>
        adapter = TextRowAdapter({ if (it == sortBy || it == sortOrder) "${it.name} ✓" else it.name }) {
            if (it == SortType.Ascending || it == SortType.Descending) sortOrder = it else sortBy = it
            adapter.notifyDataSetChanged()
        }
        adapter.items = rows
        b.rvSort.layoutManager = LinearLayoutManager(requireContext())
        b.rvSort.adapter = adapter
        b.applyButton.setOnClickListener {
            AppPreferences.videoSortBy = sortBy
            AppPreferences.videoSortOrder = sortOrder
            onSortChanged(sortBy, sortOrder)
            dismiss()
        }
        return b.root
    }
}
