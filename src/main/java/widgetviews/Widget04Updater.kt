/*
 * Sends widget 04's updates to WidgetViews.show with MusicWidget04Provider and widget_music_small,
 * the same layout that widget 05 uses.
 */
package widgetviews

import android.appwidget.AppWidgetManager
import android.content.Context
import app.data.SongData
import com.pelnotra.music.app.R
import com.pelnotra.music.app.receiver.widgets.MusicWidget04Provider
import widgetviews.WidgetViews

/** Widget 04: the song with play-pause. */
object Widget04Updater {
    @JvmStatic
    fun updateWithSong(ctx: Context, mgr: AppWidgetManager, id: Int, song: SongData, isPlaying: Boolean) =
        WidgetViews.show(ctx, mgr, id, MusicWidget04Provider::class.java, R.layout.widget_music_small, song, isPlaying)

    /**
     * Without a song, the title shows the no-song string and the artist is blank.
     */
    @JvmStatic
    fun updateEmpty(ctx: Context, mgr: AppWidgetManager, id: Int) =
        WidgetViews.show(ctx, mgr, id, MusicWidget04Provider::class.java, R.layout.widget_music_small, null, false)
}
