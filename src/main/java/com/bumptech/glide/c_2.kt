package com.bumptech.glide

import android.appwidget.AppWidgetManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.data.SongData
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.receiver.widgets.MusicWidget06Provider
import widgetviews.WidgetViews
import java.util.UUID

/**
 * The base of what the search screen asks of SearchViewModel (`app.search.events`); its companion holds
 * the app's conversions between SongData and the player's MediaItem / MediaMetadata (the song rides in the extras),
 * and widget 06's renderer.
 */
abstract class c_2 {
    companion object {
        /** The song a media item's metadata carries, or null for an item that carries none. */
        @JvmStatic
        fun K(metadata: MediaMetadata): SongData? {
            val e = metadata.extras ?: return null
            // Metadata without song_id is not treated as a song. K and T must use the same keys.
            if (!e.containsKey("song_id")) return null
            // Missing strings read as "", a missing track as null, and a missing isSong as true.
            return SongData(
                id = e.getLong("song_id"), displayName = e.getString("song_display_name", ""),
                title = e.getString("song_title", ""), album = e.getString("song_album", ""),
                albumId = e.getLong("song_album_id"), artist = e.getString("song_artist", ""),
                artistId = e.getLong("song_artist_id"), duration = e.getLong("song_duration"),
                data = e.getString("song_data", ""), size = e.getLong("song_size"), year = e.getString("song_year", ""),
                genre = e.getString("song_genre", ""), track = e.getString("song_track"),
                dateModified = e.getLong("song_date_modified"), isSong = e.getBoolean("song_is_song", true),
                customCover = e.getString("song_custom_cover", "")
            )
        }

        /** Metadata for the song, keeping the other extras (trigger source, session id) of [extras]. */
        @JvmStatic
        fun T(song: SongData, extras: Bundle?): MediaMetadata {
            // The passed extras are copied, so the caller's bundle stays unchanged. Song keys
            // overwrite any of the same name.
            val e = Bundle(extras ?: Bundle()).apply {
                putLong("song_id", song.id); putString("song_display_name", song.displayName)
                putString("song_title", song.title); putString("song_album", song.album)
                putLong("song_album_id", song.albumId); putString("song_artist", song.artist)
                putLong("song_artist_id", song.artistId); putLong("song_duration", song.duration)
                putString("song_data", song.data); putLong("song_size", song.size); putString("song_year", song.year)
                putString("song_genre", song.genre); putString("song_track", song.track)
                putLong("song_date_modified", song.dateModified); putBoolean("song_is_song", song.isSong)
                putString("song_custom_cover", song.customCover)
            }
            // The standard fields carry what player screens show. The extras let K rebuild the
            // whole SongData.
            return MediaMetadata.Builder()
                .setTitle(song.title).setArtist(song.artist).setAlbumTitle(song.album)
                .setArtworkUri(song.albumArtUri).setExtras(e).build()
        }

        /** A media item for the song, played from [uri] or the song's own MediaStore uri, marked with its trigger source. */
        @JvmStatic
        @JvmOverloads
        fun R(song: SongData, source: PlaybackTriggerSource = PlaybackTriggerSource.PLAYER, uri: Uri? = null): MediaItem {
            // Each call gets a fresh session id, so two items for the same song still differ.
            val extras = Bundle().apply {
                putString("playback_trigger_source", source.value)
                putString("playback_session_id", UUID.randomUUID().toString())
            }
            return MediaItem.Builder()
                .setMediaId(song.id.toString())
                .setUri(uri ?: song.songUri)
                .setMediaMetadata(T(song, extras))
                .build()
        }

        /** Widget 06: the song with play-pause. */
        @JvmStatic
        fun U(ctx: Context, mgr: AppWidgetManager, id: Int, song: SongData, isPlaying: Boolean) =
            WidgetViews.show(ctx, mgr, id, MusicWidget06Provider::class.java, R.layout.widget_music_small, song, isPlaying)

        /** Widget 06 with no song. */
        @JvmStatic
        fun V(ctx: Context, mgr: AppWidgetManager, id: Int) =
            WidgetViews.show(ctx, mgr, id, MusicWidget06Provider::class.java, R.layout.widget_music_small, null, false)
    }
}
