/*
 * onEvents filters player callbacks, and refresh asks AppWidgetManager for each provider's placed
 * widget ids, then sends that provider an explicit update broadcast.
 */
package com.pelnotra.music.app.receiver.widgets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.media3.common.Player

/** The player's song, play state, shuffle and repeat changes redraw every placed widget (APPWIDGET_UPDATE to its provider). */
class WidgetsRefresher(private val context: Context) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        // One onEvents call carries a whole batch, so several matching changes together still
        // cause a single refresh.
        if (events.containsAny(
                Player.EVENT_MEDIA_ITEM_TRANSITION, Player.EVENT_IS_PLAYING_CHANGED,
                Player.EVENT_REPEAT_MODE_CHANGED, Player.EVENT_SHUFFLE_MODE_ENABLED_CHANGED
            )
        ) refresh()
    }

    private fun refresh() {
        // With no manager there are no widgets to reach, and the refresh ends here.
        val manager = AppWidgetManager.getInstance(context) ?: return
        for (provider in PROVIDERS) {
            val ids = manager.getAppWidgetIds(ComponentName(context, provider))
            // A provider with no placed widgets gets no broadcast.
            if (ids.isEmpty()) continue
            // setClass makes the broadcast explicit: only that provider receives it, with just its
            // own ids.
            context.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }

    private companion object {
        val PROVIDERS = listOf(
            MusicWidgetsProvider::class.java, MusicWidget02Provider::class.java, MusicWidget03Provider::class.java,
            MusicWidget04Provider::class.java, MusicWidget05Provider::class.java, MusicWidget06Provider::class.java
        )
    }
}
