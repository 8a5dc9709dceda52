package com.pelnotra.music.app.model

/** The rows of the song, album, artist, genre, playlist, queue and video menus. */
enum class BottomSheetMenuItem {
    Play, PlayNext, AddToPlaylist, AddToQueue, HideMusic, Delete, AddToFavorite,
    PlayShuffle, EditTag, SetRingtone, Information, GoToAlbums, GoToArtist, RemoveFromPlaylist,
    RemoveFromQueue, SavePlayingQueue, ClearQueue, Unhide, Stop, Equalizer, DriverMode, PlayAsAudio,
    DeleteAlbum, DeleteArtist, DeleteGenres, DeletePlaylist, RenamePlaylist, HideArtist, HideFullAlbum,
    /**
     * Digits are not split from words: HideArtist2 reads "Hide artist2" and PlayAsAudio reads
     * "Play as audio".
     */
    HideArtist2, DeleteArtist2;

    /** The row's words: "AddToPlaylist" reads "Add to playlist". */
    val title: String get() = name.replace(Regex("(?<=.)([A-Z])")) { " " + it.value.lowercase() }
}
