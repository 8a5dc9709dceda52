/*
 * Keeps a home-screen widget in step with playback and turns its button broadcasts into player
 * commands. Every broadcast enters onReceive, which first fetches the MusicController from the
 * dependency entry point and then lets AppWidgetProvider route system widget actions to onUpdate
 * or onEnabled. Both callbacks redraw every placed instance of this provider through
 * MusicWidgetUpdater, showing either the current track or an empty layout. The custom previous,
 * next and play/pause actions are matched afterwards and passed to the controller.
 */
package com.pelnotra.music.app.receiver.widgets

import analytics.Analytics
import di.EntryPointHolder
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.pelnotra.music.app.service.music.MusicController
import entrypoints.Widget02EntryPoint
import model.Track
import widgetupdate.MusicWidgetUpdater

class MusicWidget02Provider : AppWidgetProvider() {

    /**
     * Assigned only in initializeController. Reading it before that throws
     * UninitializedPropertyAccessException, so onReceive must initialize before any dispatch.
     */
    lateinit var musicController: MusicController


    // Volatile for visibility across threads
    @Volatile
    private var initialized = false

    // Lock for synchronizing initialization
    private val lock = Any()

    /**
     * Double-checked setup: the unlocked check skips the lock once setup is done, and the locked
     * check stops two threads from both fetching a controller. super.onReceive runs after setup
     * because it routes system widget actions to onUpdate and onEnabled, and both of those read
     * musicController.
     */
    private fun initializeController(context: Context?, intent: Intent?) {
        if (!initialized) {
            synchronized(lock) {
                if (!initialized) {
                    // If not initialized, get the entry point and set up the dependencies
                    val entryPoint =
                        EntryPointHolder.getEntryPoint(context) as Widget02EntryPoint
                    musicController = entryPoint.musicControllerProvider.get()
                    // Written last inside the lock, so a thread that reads true from the volatile
                    // field also sees the assigned controller.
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
            // Shadows the parameter. The ids are queried again for this provider's component, so
            // every placed instance is redrawn, not only those named in the update. An empty array
            // skips the loop.
            val appWidgetIds = AppWidgetManager.getInstance(it)
                .getAppWidgetIds(ComponentName(it, MusicWidget02Provider::class.java))

            // Read once, so all instances show the same track. A null track picks the empty layout
            // for each of them.
            val currentSong: Track? = musicController.getCurrentSong()
            for (appWidgetId in appWidgetIds) {
                if (currentSong != null) {
                    MusicWidgetUpdater.updateWithSong(
                        it,
                        AppWidgetManager.getInstance(it),
                        appWidgetId,
                        currentSong,
                        musicController.playback.isPlaying()
                    )
                } else {
                    MusicWidgetUpdater.updateEmpty(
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
     * refresh so the widget starts with current state, and edits to one body need mirroring in the
     * other.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        context?.let {
            val appWidgetIds = AppWidgetManager.getInstance(it)
                .getAppWidgetIds(ComponentName(it, MusicWidget02Provider::class.java))

            val currentSong: Track? = musicController.getCurrentSong()
            for (appWidgetId in appWidgetIds) {
                if (currentSong != null) {
                    MusicWidgetUpdater.updateWithSong(
                        it,
                        AppWidgetManager.getInstance(it),
                        appWidgetId,
                        currentSong,
                        musicController.playback.isPlaying()
                    )
                } else {
                    MusicWidgetUpdater.updateEmpty(
                        it,
                        AppWidgetManager.getInstance(it),
                        appWidgetId
                    )
                }
            }
        }
    }


    /**
     * Any other action, or a null intent or action, ends after the setup and superclass dispatch
     * done in initializeController.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        initializeController(context, intent)
        if (intent != null && intent.action != null) {
            when (intent.action) {
                "com.musicapp.ACTION_PREVIOUS" -> {
                    // Only the two skip actions are logged; play/pause reaches the controller
                    // without an event.
                    Analytics.logEvent("skip_backward")
                    musicController.seekToPrevious()
                }

                "com.musicapp.ACTION_NEXT" -> {
                    Analytics.logEvent("skip_forward")
                    musicController.seekToNext()
                }

                "com.musicapp.ACTION_PLAY_PAUSE" -> {
                    musicController.togglePlayPause()
                }
            }

        }

    }

    companion object {
        /**
         * Compile-time constant, reachable as MusicWidget02Provider.defaultValue without an
         * instance.
         */
        const val defaultValue = 0
    }

}
