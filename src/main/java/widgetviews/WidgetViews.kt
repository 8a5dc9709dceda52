/*
 * Renders the music widgets through one routine. Each updater passes its provider class and
 * layout. show then fills a new RemoteViews with the song text and button icons, points each
 * button at a broadcast to that provider, and pushes the whole set with updateAppWidget.
 */
package widgetviews

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.media3.common.Player
import app.data.SongData
import com.pelnotra.music.app.R

/** Draws one home-screen widget: the song (or the empty text), play state, and the buttons' broadcasts to its provider. */
object WidgetViews {
    @JvmStatic
    fun show(
        ctx: Context, mgr: AppWidgetManager, id: Int, provider: Class<*>, layout: Int,
        song: SongData?, isPlaying: Boolean, repeatMode: Int = Player.REPEAT_MODE_OFF, isShuffling: Boolean = false
    ) {
        // A new RemoteViews is built on each call, so every field is set again rather than
        // patched.
        val views = RemoteViews(ctx.packageName, layout)
        views.setTextViewText(R.id.widget_title, song?.title ?: ctx.getString(R.string.widget_no_song))
        views.setTextViewText(R.id.widget_artist, song?.artist ?: "")
        views.setImageViewResource(R.id.widget_play_pause, if (isPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play)
        views.setImageViewResource(R.id.widget_shuffle, if (isShuffling) R.drawable.ic_shuffle_on else R.drawable.ic_shuffle_off)
        // Only REPEAT_MODE_ONE gets the repeat-one icon. REPEAT_MODE_ALL keeps the plain repeat
        // icon and differs from off only by the alpha set below.
        views.setImageViewResource(R.id.widget_repeat, if (repeatMode == Player.REPEAT_MODE_ONE) R.drawable.ic_repeat_one else R.drawable.ic_repeat)
        // Off dims the repeat icon to alpha 96 of 255, about 38 percent; ONE and ALL show it at
        // the full 255.
        views.setInt(R.id.widget_repeat, "setImageAlpha", if (repeatMode == Player.REPEAT_MODE_OFF) 96 else 255)
        // A layout without one of these buttons ignores its intent.
        for ((view, action) in BUTTONS) {
            val intent = Intent(ctx, provider).setAction(action)
            // All buttons use request code 0, but their intents carry different actions, so
            // PendingIntent matching keeps five separate broadcasts.
            views.setOnClickPendingIntent(view, PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        }
        // This replaces the whole view set shown for this widget id.
        mgr.updateAppWidget(id, views)
    }

    private val BUTTONS = listOf(
        R.id.widget_play_pause to "com.musicapp.ACTION_PLAY_PAUSE",
        R.id.widget_next to "com.musicapp.ACTION_NEXT",
        R.id.widget_previous to "com.musicapp.ACTION_PREVIOUS",
        R.id.widget_shuffle to "com.musicapp.ACTION_SHUFFLE",
        R.id.widget_repeat to "com.musicapp.ACTION_REPEAT",
    )
}
