/*
 * Room row marking a favourite song. The song id key allows one row per song.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorite_songs_table")
data class FavoriteEntity(
    @PrimaryKey
    val songId: Long,
    val songPath: String,
    val timeAdded: Long
)
