package genres

/** The genres page's sort changed (the sort sheet stored it): load again. */
enum class GenreSortEvent { SORT_CHANGED }
