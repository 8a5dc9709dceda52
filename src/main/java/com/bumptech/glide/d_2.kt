package com.bumptech.glide

import android.appwidget.AppWidgetManager
import android.content.Context
import app.data.SongData
import com.pelnotra.music.app.R
import com.pelnotra.music.app.receiver.widgets.MusicWidgetsProvider
import widgetviews.WidgetViews

/** The app's list helpers, and the default widget's renderer. */
object d_2 {
    /** The default widget: the song with previous / play-pause / next. */
    @JvmStatic
    fun H(ctx: Context, mgr: AppWidgetManager, id: Int, song: SongData, isPlaying: Boolean) =
        WidgetViews.show(ctx, mgr, id, MusicWidgetsProvider::class.java, R.layout.widget_music, song, isPlaying)

    /** The default widget with no song. */
    @JvmStatic
    fun I(ctx: Context, mgr: AppWidgetManager, id: Int, isPlaying: Boolean) =
        WidgetViews.show(ctx, mgr, id, MusicWidgetsProvider::class.java, R.layout.widget_music, null, isPlaying)

    /** A list of the one item. */
    @JvmStatic
    fun <T> s(item: T): List<T> = listOf(item)
}
