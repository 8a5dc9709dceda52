package player

// The hidden-songs preview player's builder: media3's ExoPlayer.Builder.
typealias PlayerBuilder = androidx.media3.exoplayer.ExoPlayer.Builder
