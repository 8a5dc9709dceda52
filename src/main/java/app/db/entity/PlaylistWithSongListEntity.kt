/*
 * Room query result pairing a playlist with every song row whose playlistId equals its own. The
 * list is empty for a playlist with no songs.
 */
package app.db.entity

import androidx.room.Embedded
import androidx.room.Relation

data class PlaylistWithSongListEntity(
    @Embedded val playlistEntity: PlaylistEntity,
    @Relation(
        parentColumn = "playlistId",
        entityColumn = "playlistId",
        entity = SongInPlaylistEntity::class,
    )
    val songEntityList: List<SongInPlaylistEntity>
)
