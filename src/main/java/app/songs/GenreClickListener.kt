package app.songs

import app.ui.adapter.SelectableListAdapter

/** A genre row's tap (0: the row, to the adapter's source) or its more button (1: to its item listener). */
class GenreClickListener(val adapter: SelectableListAdapter, val item: GenreItem, val type: Int) : (Any?) -> Any? {
    /**
     * Any type but 0 goes to selected; if that handler is null, the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: Any?): Any? =
        ((if (type == 0) adapter.source else adapter.selected) as (Any?) -> Any?).invoke(item.genresData)
}
