/*
 * Applies a chosen song sort from the sort dialog. The adapter's source and selected values, both
 * cast to SortType, are the sort field and the sort order. For index 0, 1, or any index above 2,
 * they are first saved under the folder, genre or hidden-song preference keys. They are then
 * passed to onSortApplied and the dialog is dismissed. Index 2 only calls onSortApplied, leaving
 * preferences untouched and the dialog open.
 */
package app.action

import android.view.View
import app.prefs.AppPreferences
import app.ui.adapter.SelectableListAdapter
import functions.Callback1
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.dialog.SongSortDialog
import app.extensions.StringFormat

class SongSortApplyListener(
    val sortOptions: SelectableListAdapter,
    val dialog: SongSortDialog,
    // picks which click action this instance handles
    val index: Int,
) : Callback1 {
    /**
     * Fixes index 2, the path that applies the sort without saving it or dismissing.
     */
    constructor(dialog: SongSortDialog, sortOptions: SelectableListAdapter) : this(sortOptions, dialog, 2)

    override fun invoke(o: Any?): Any? {
        // The clicked view is unused; the cast only fails on a non-View argument.
        o as View
        when (index) {
            0 -> {
                StringFormat.putSortType(AppPreferences.preferences.edit(), sortOptions.source as SortType, "song_in_folder_sort_by_key")
                StringFormat.putSortType(AppPreferences.preferences.edit(), sortOptions.selected as SortType, "song_in_folder_sort_order_key")
                dialog.onSortApplied.invoke(sortOptions.source as SortType, sortOptions.selected as SortType)
                dialog.dismiss()
            }
            1 -> {
                StringFormat.putSortType(AppPreferences.preferences.edit(), sortOptions.source as SortType, "song_in_genres_sort_by_key")
                StringFormat.putSortType(AppPreferences.preferences.edit(), sortOptions.selected as SortType, "song_in_genres_sort_order_key")
                dialog.onSortApplied.invoke(sortOptions.source as SortType, sortOptions.selected as SortType)
                dialog.dismiss()
            }
            2 -> {
                dialog.onSortApplied.invoke(sortOptions.source as SortType, sortOptions.selected as SortType)
            }
            else -> {
                StringFormat.putSortType(AppPreferences.preferences.edit(), sortOptions.source as SortType, "hidden_song_sort_by_key")
                StringFormat.putSortType(AppPreferences.preferences.edit(), sortOptions.selected as SortType, "hidden_song_sort_order_key")
                dialog.onSortApplied.invoke(sortOptions.source as SortType, sortOptions.selected as SortType)
                dialog.dismiss()
            }
        }
        return Unit
    }
}
