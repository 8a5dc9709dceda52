/*
 * Keeps a home-screen widget in step with playback and turns its play/pause broadcast into a
 * player command. onReceive first fetches the MusicController from the dependency entry point,
 * then lets AppWidgetProvider route system widget actions to onUpdate or onEnabled. Both callbacks
 * redraw every placed instance through Widget04Updater, showing the current track with its playing
 * flag or an empty layout.
 */
package com.pelnotra.music.app.receiver.widgets

import di.EntryPointHolder
import widgetviews.Widget04Updater
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.pelnotra.music.app.service.music.MusicController
import entrypoints.Widget04EntryPoint
import model.Track


class MusicWidget04Provider : AppWidgetProvider() {

    /**
     * Assigned only in initializeController. Reading it from onUpdate or onEnabled before that
     * throws, which is why setup precedes the superclass dispatch.
     */
    lateinit var musicController: MusicController


    // Volatile for visibility across threads
    @Volatile
    private var initialized = false

    // Lock for synchronizing initialization
    private val lock = Any()

    /**
     * The unlocked check skips the lock after the first call, and the locked check stops two
     * threads from both fetching a controller. The trailing super.onReceive is what calls onUpdate
     * and onEnabled.
     */
    private fun initializeController(context: Context?, intent: Intent?) {
        if (!initialized) {
            synchronized(lock) {
                if (!initialized) {
                    // If not initialized, get the entry point and set up the dependencies
                    val entryPoint =
                        EntryPointHolder.getEntryPoint(context) as Widget04EntryPoint
                    musicController = entryPoint.musicControllerProvider.get()
                    // Written after the assignment, so the volatile read of true guarantees the
                    // controller is visible.
                    initialized = true
                }
            }
        }
        super.onReceive(context, intent)
    }


    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        context?.let {
            // Shadows the parameter with a fresh query for this provider's component, so every
            // placed instance is redrawn. An empty array skips the loop.
            val appWidgetIds = AppWidgetManager.getInstance(it)
                .getAppWidgetIds(ComponentName(it, MusicWidget04Provider::class.java))

            // Read once, so all instances show the same track. Null selects the empty layout for
            // each.
            val currentSong: Track? = musicController.getCurrentSong()
            for (appWidgetId in appWidgetIds) {
                if (currentSong != null) {
                    Widget04Updater.updateWithSong(
                        it,
                        AppWidgetManager.getInstance(it),
                        appWidgetId,
                        currentSong,
                        musicController.playback.isPlaying()
                    )
                } else {
                    Widget04Updater.updateEmpty(
                        it,
                        AppWidgetManager.getInstance(it),
                        appWidgetId
                    )
                }
            }
        }
    }


    /**
     * Reached through super.onReceive when the first instance is added. It repeats the onUpdate
     * refresh, so the two bodies must be kept alike.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        context?.let {
            val appWidgetIds = AppWidgetManager.getInstance(it)
                .getAppWidgetIds(ComponentName(it, MusicWidget04Provider::class.java))

            val currentSong: Track? = musicController.getCurrentSong()
            for (appWidgetId in appWidgetIds) {
                if (currentSong != null) {
                    Widget04Updater.updateWithSong(
                        it,
                        AppWidgetManager.getInstance(it),
                        appWidgetId,
                        currentSong,
                        musicController.playback.isPlaying()
                    )
                } else {
                    Widget04Updater.updateEmpty(
                        it,
                        AppWidgetManager.getInstance(it),
                        appWidgetId
                    )
                }
            }
        }
    }


    /**
     * Play/pause is the only custom action handled. Anything else, or a null intent or action,
     * ends after setup and superclass dispatch.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        initializeController(context, intent)
        if (intent != null && intent.action != null) {
            when (intent.action) {
                "com.musicapp.ACTION_PLAY_PAUSE" -> {
                    musicController.togglePlayPause()
                }

            }

        }

    }

    companion object {
        /**
         * Compile-time constant, reachable through the class name.
         */
        const val defaultValue = 0
    }

}
