/*
 * Room row for a playlist, keyed by a string id supplied when the row is built.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playlist_table")
data class PlaylistEntity(
    @PrimaryKey
    val playlistId: String,
    val playlistName: String,
    val timeCreated: Long
)
