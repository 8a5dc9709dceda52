package com.pelnotra.music.app.fragments.base

import android.content.res.Configuration

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.pelnotra.music.app.App
import com.pelnotra.music.app.R

import sorting.SortOrderUtil

/**
 * columnCount is read in onViewCreated of the base class to choose between a plain adapter and an
 * AdapterWrapper, so it must be usable before the subclass view is set up.
 */
abstract class AbsRecyclerViewCustomGridSizeFragment<A : RecyclerView.Adapter<*>, LM : RecyclerView.LayoutManager> : AbsRecyclerViewFragment<A, LM>() {
    // Resolved lazily from the current orientation on first access
    var columnCount: Int = 0
        get() = if (field == 0) {
            field = if (App.getContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                landscapeColumns
            else portraitColumns
            field
        } else field

    abstract val portraitColumns: Int

    abstract val landscapeColumns: Int

    @get:LayoutRes
    abstract val gridLayoutRes: Int

    abstract val defaultSortOrder: String?
    var sortOrder: String? = null
        get() {
            // A null order falls back to defaultSortOrder on each read, and stays null when that
            // default is also null.
            if (field == null) {
                field = defaultSortOrder
            }
            return field
        }

    @get:LayoutRes
    val itemLayoutRes: Int
        get() = if (columnCount > if (App.getContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) resources.getInteger(R.integer.default_list_columns_land) else resources.getInteger(
                R.integer.default_list_columns
            )
        ) gridLayoutRes else R.layout.item_list

    fun setAndSaveSortOrder(sortOrder: String) {
        // The field is set before the callbacks run, so any of them reading sortOrder sees the new
        // value.
        this.sortOrder = sortOrder
        SortOrderUtil.record(this, sortOrder)
        onSortOrderChanged(sortOrder)
        onSortOrderUpdated(sortOrder)
    }

    val isLandscape: Boolean
        get() = App.getContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    abstract fun onSortOrderChanged(sortOrder: String)

    abstract fun onSortOrderUpdated(sortOrder: String)
}
