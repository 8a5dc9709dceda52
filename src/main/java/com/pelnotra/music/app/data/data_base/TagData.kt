package com.pelnotra.music.app.data.data_base

import app.db.entity.TagEntity

/** Tags the user edited for one song; they stand in for the file's own tags. */
data class TagData(
    val songId: Long,
    val title: String,
    val album: String,
    val artist: String,
    val genre: String,
    val customCover: String
)

/**
 * The edited fields are copied one for one, the custom cover with them.
 */
fun TagEntity.toTagData() = TagData(songId, title, album, artist, genre, customCover)
