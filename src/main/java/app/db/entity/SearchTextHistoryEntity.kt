/*
 * Room row for a past search. Because the text is the key, each distinct text has at most one row.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_text_history_table")
data class SearchTextHistoryEntity(
    @PrimaryKey
    val text: String,
    val timestamp: Long
)
