package player

// The hidden-songs preview player: HiddenSongViewModel names media3's ExoPlayer so.
typealias PlayerApi = androidx.media3.exoplayer.ExoPlayer
