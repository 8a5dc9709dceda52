/*
 * Sends each update to WidgetViews.show with MusicWidget05Provider and the small layout, so widget
 * 05's buttons broadcast to that provider.
 */
package utils

import android.appwidget.AppWidgetManager
import android.content.Context
import app.data.SongData
import com.pelnotra.music.app.R
import com.pelnotra.music.app.receiver.widgets.MusicWidget05Provider
import widgetviews.WidgetViews

/** Widget 05's renderer (named MathUtils by its caller): the song with play-pause. */
object MathUtils {
    @JvmStatic
    fun updateWithSong(ctx: Context, mgr: AppWidgetManager, id: Int, song: SongData, isPlaying: Boolean) =
        WidgetViews.show(ctx, mgr, id, MusicWidget05Provider::class.java, R.layout.widget_music_small, song, isPlaying)

    /**
     * With no song, WidgetViews shows its no-song text and the play icon, because isPlaying is
     * false.
     */
    @JvmStatic
    fun updateEmpty(ctx: Context, mgr: AppWidgetManager, id: Int) =
        WidgetViews.show(ctx, mgr, id, MusicWidget05Provider::class.java, R.layout.widget_music_small, null, false)
}
