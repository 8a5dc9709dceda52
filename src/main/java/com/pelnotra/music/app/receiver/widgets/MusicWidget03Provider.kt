/*
 * Keeps a home-screen widget in step with playback, including repeat and shuffle state, and turns
 * its button broadcasts into player commands. onReceive first fetches the MusicController from the
 * dependency entry point, then lets AppWidgetProvider route system widget actions to onUpdate or
 * onEnabled. Both callbacks redraw every placed instance through Widget03Updater. With a current
 * track they pass the repeat mode read from the player and the playing and shuffle flags from
 * playback; with no track they draw an empty layout. Play/pause, shuffle, repeat, next and
 * previous actions are then matched and forwarded to the controller.
 */
package com.pelnotra.music.app.receiver.widgets

import analytics.Analytics
import di.EntryPointHolder
import player.PlayerApi
import widgetviews.Widget03Updater
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.pelnotra.music.app.service.music.MusicController
import entrypoints.Widget03EntryPoint
import model.Track


class MusicWidget03Provider : AppWidgetProvider() {

    /**
     * Assigned only in initializeController. onUpdate and onEnabled read it, so it must be set
     * before the superclass dispatch reaches them.
     */
    lateinit var musicController: MusicController


    // Volatile for visibility across threads
    @Volatile
    private var initialized = false

    // Lock for synchronizing initialization
    private val lock = Any()

    /**
     * Double-checked setup: the volatile flag lets later calls skip the lock, and the second check
     * inside the lock keeps the controller from being fetched twice. The trailing super.onReceive
     * is what invokes onUpdate and onEnabled, so it has to follow the assignment.
     */
    private fun initializeController(context: Context?, intent: Intent?) {
        if (!initialized) {
            synchronized(lock) {
                if (!initialized) {
                    // If not initialized, get the entry point and set up the dependencies
                    val entryPoint =
                        EntryPointHolder.getEntryPoint(context) as Widget03EntryPoint
                    musicController = entryPoint.musicControllerProvider.get()
                    // Set only after musicController is assigned, so any thread that sees true
                    // finds the controller ready.
                    initialized = true
                }
            }
        }
        super.onReceive(context, intent)
    }


    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        widgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, widgetIds)

        context?.let {
            // The ids are queried again for this provider, so every placed instance is refreshed,
            // not only the ids passed in. An empty array draws nothing.
            val widgetIds = AppWidgetManager.getInstance(it)
                .getAppWidgetIds(ComponentName(it, MusicWidget03Provider::class.java))

            // Fetched once for all instances. The player cast and repeatMode read below run per
            // instance, and only when a track exists.
            val currentSong: Track? = musicController.getCurrentSong()
            for (widgetId in widgetIds) {
                if (currentSong != null) {
                    // The cast throws ClassCastException if the player is not a PlayerApi.
                    // The player checks the calling thread when repeatMode is read.
                    val player = musicController.playback.player as PlayerApi
                    // This argument order differs from the other updaters: widget id first,
                    // context fourth, then repeat mode and the playing and shuffle flags.
                    Widget03Updater.updateWithSong(
                        widgetId,
                        player.repeatMode,
                        AppWidgetManager.getInstance(it),
                        it,
                        currentSong,
                        musicController.playback.isPlaying(),
                        musicController.playback.isShuffling()
                    )
                } else {
                    Widget03Updater.updateEmpty(
                        it,
                        AppWidgetManager.getInstance(it),
                        widgetId
                    )
                }
            }
        }

    }


    /**
     * Reached via super.onReceive when the first instance is added. It mirrors onUpdate, including
     * the player cast, so the two bodies must change together.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)

        context?.let {
            val widgetIds = AppWidgetManager.getInstance(it)
                .getAppWidgetIds(ComponentName(it, MusicWidget03Provider::class.java))
            val currentSong: Track? = musicController.getCurrentSong()
            for (widgetId in widgetIds) {
                if (currentSong != null) {
                    val player = musicController.playback.player as PlayerApi
                    Widget03Updater.updateWithSong(
                        widgetId,
                        player.repeatMode,
                        AppWidgetManager.getInstance(it),
                        it,
                        currentSong,
                        musicController.playback.isPlaying(),
                        musicController.playback.isShuffling()
                    )
                } else {
                    Widget03Updater.updateEmpty(
                        it,
                        AppWidgetManager.getInstance(it),
                        widgetId
                    )
                }
            }
        }

    }


    /**
     * Unknown actions, or a null intent or action, stop after the setup and superclass dispatch.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        initializeController(context, intent)
        if (intent != null && intent.action != null) {
            when (intent.action) {
                "com.musicapp.ACTION_PLAY_PAUSE" -> {
                    musicController.togglePlayPause()
                }

                "com.musicapp.ACTION_SHUFFLE" -> {
                    // Shuffle and both skips are logged; repeat and play/pause are not.
                    Analytics.logEvent("shuffle")
                    musicController.toggleShuffleMode()
                }

                "com.musicapp.ACTION_REPEAT" -> {
                    musicController.cycleRepeatMode()
                }

                "com.musicapp.ACTION_NEXT" -> {
                    Analytics.logEvent("skip_forward")
                    musicController.seekToNext()
                }

                "com.musicapp.ACTION_PREVIOUS" -> {
                    Analytics.logEvent("skip_backward")
                    musicController.seekToPrevious()
                }
            }

        }

    }

    companion object {
        /**
         * Compile-time constant, reachable through the class name without an instance.
         */
        const val defaultValue = 0
    }

}
