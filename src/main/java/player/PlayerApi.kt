package player

// The hidden-songs preview player (HiddenSongViewModel) and widget 03 name media3's ExoPlayer so.
typealias PlayerApi = androidx.media3.exoplayer.ExoPlayer
