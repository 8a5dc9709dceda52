package com.pelnotra.music.app.comparator

import app.db.entity.SongInPlaylistEntity

/** Playlist songs in the order they were added (their generated item id). */
class PlaylistSongOrderComparator : Comparator<SongInPlaylistEntity> {
    /**
     * Item ids ascend, so the earliest added song comes first.
     */
    override fun compare(a: SongInPlaylistEntity, b: SongInPlaylistEntity) = a.itemId.compareTo(b.itemId)
}
