package com.pelnotra.music.app.model

/** How the album and artist pages lay out their items; stored by enum name. */
enum class AlbumLayoutType { Grid, List }
