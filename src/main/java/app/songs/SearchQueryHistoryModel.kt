package app.songs

/**
 * Data model for search history item
 */
data class SearchQueryHistoryModel(val text: String, val timestamp: Long)
