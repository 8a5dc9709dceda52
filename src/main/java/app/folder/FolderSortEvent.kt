package app.folder

/** The folders page's sort changed (the sort sheet stored it): load again. */
enum class FolderSortEvent { SORT_CHANGED }
