/*
 * Sends widget 03's updates to WidgetViews.show with MusicWidget03Provider and widget_music_03,
 * and passes the repeat mode and shuffle state on.
 */
package widgetviews

import android.appwidget.AppWidgetManager
import android.content.Context
import app.data.SongData
import com.pelnotra.music.app.R
import com.pelnotra.music.app.receiver.widgets.MusicWidget03Provider

/** Widget 03: the song with previous / play-pause / next, shuffle and repeat. */
object Widget03Updater {
    /**
     * The widget id comes first and the context fourth, unlike in the other updaters. repeatMode
     * is compared with the Player repeat mode constants.
     */
    @JvmStatic
    fun updateWithSong(id: Int, repeatMode: Int, mgr: AppWidgetManager, ctx: Context, song: SongData, isPlaying: Boolean, isShuffling: Boolean) =
        WidgetViews.show(ctx, mgr, id, MusicWidget03Provider::class.java, R.layout.widget_music_03, song, isPlaying, repeatMode, isShuffling)

    /**
     * With no song, repeat and shuffle fall back to their defaults, which are off.
     */
    @JvmStatic
    fun updateEmpty(ctx: Context, mgr: AppWidgetManager, id: Int) =
        WidgetViews.show(ctx, mgr, id, MusicWidget03Provider::class.java, R.layout.widget_music_03, null, false)
}
