/*
 * Sends widget 02's updates to WidgetViews.show with MusicWidget02Provider and the full
 * widget_music layout. Repeat and shuffle stay at their defaults, which are off.
 */
package widgetupdate

import android.appwidget.AppWidgetManager
import android.content.Context
import app.data.SongData
import com.pelnotra.music.app.R
import com.pelnotra.music.app.receiver.widgets.MusicWidget02Provider
import widgetviews.WidgetViews

/** Widget 02: the song with previous / play-pause / next. */
object MusicWidgetUpdater {
    @JvmStatic
    fun updateWithSong(ctx: Context, mgr: AppWidgetManager, id: Int, song: SongData, isPlaying: Boolean) =
        WidgetViews.show(ctx, mgr, id, MusicWidget02Provider::class.java, R.layout.widget_music, song, isPlaying)

    /**
     * An empty widget shows the no-song text with the play icon.
     */
    @JvmStatic
    fun updateEmpty(ctx: Context, mgr: AppWidgetManager, id: Int) =
        WidgetViews.show(ctx, mgr, id, MusicWidget02Provider::class.java, R.layout.widget_music, null, false)
}
