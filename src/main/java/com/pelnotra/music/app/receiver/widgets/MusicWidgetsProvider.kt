/*
 * Keeps a home-screen widget in step with playback and turns its button broadcasts into player
 * commands. onReceive first fetches the MusicController from the dependency entry point, then lets
 * AppWidgetProvider route system widget actions to onUpdate or onEnabled. Both callbacks pass
 * every placed instance to d_2.H with the current track and playing flag, or to d_2.I when no
 * track is current. Previous, next and play/pause actions are then matched and forwarded to the
 * controller.
 */
package com.pelnotra.music.app.receiver.widgets

import analytics.Analytics
import di.EntryPointHolder
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.bumptech.glide.d_2
import com.pelnotra.music.app.service.music.MusicController
import entrypoints.WidgetsEntryPoint
import model.Track

class MusicWidgetsProvider : AppWidgetProvider() {

  /**
   * Assigned only in initializeController. onUpdate and onEnabled read it, so it must be set
   * before the superclass dispatch.
   */
  lateinit var musicController: MusicController

    // Volatile for visibility across threads
    @Volatile private var initialized = false

    // Lock for synchronizing initialization
    private val lock = Any()

    /**
     * Double-checked setup: the unlocked check skips the lock once done, and the locked check
     * stops a second fetch. super.onReceive follows because it calls the callbacks that need the
     * controller.
     */
    private fun initializeController(context: Context?, intent: Intent?) {
        if (!initialized) {
            synchronized(lock) {
                if (!initialized) {
                    // If not initialized, get the entry point and set up the dependencies
                    val entryPoint = EntryPointHolder.getEntryPoint(context) as WidgetsEntryPoint
                    musicController = entryPoint.musicControllerProvider.get()
                    initialized = true
                }
            }
        }
        super.onReceive(context, intent)
    }


    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        context?.let {
            // The ids are queried again for this provider's component, so every placed instance is
            // refreshed, not just those passed in. An empty array skips the loop.
            val appWidgetIds = AppWidgetManager.getInstance(it)
                .getAppWidgetIds(ComponentName(it, MusicWidgetsProvider::class.java))

            // Read once, so each instance shows the same track, or each takes the d_2.I path when
            // it is null.
            val currentSong : Track? = musicController.getCurrentSong()
            for (appWidgetId in appWidgetIds) {
                if (currentSong != null) {
                    d_2.H(it, AppWidgetManager.getInstance(it),appWidgetId,
                        currentSong, musicController.playback.isPlaying()
                    )
                } else {
                    d_2.I(it, AppWidgetManager.getInstance(it), appWidgetId, false)
                }
            }
        }
    }


    /**
     * Reached via super.onReceive when the first instance is added. It mirrors onUpdate, so the
     * two bodies need matching edits.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        context?.let {
            val appWidgetIds = AppWidgetManager.getInstance(it)
                .getAppWidgetIds(ComponentName(it, MusicWidgetsProvider::class.java))

            val currentSong : Track? = musicController.getCurrentSong()
            for (appWidgetId in appWidgetIds) {
                if (currentSong != null) {
                    d_2.H(
                        it,
                        AppWidgetManager.getInstance(it),
                        appWidgetId,
                        currentSong,
                        musicController.playback.isPlaying()
                    )
                } else {
                    d_2.I(it, AppWidgetManager.getInstance(it), appWidgetId, false)
                }
            }
        }
    }


    /**
     * Other actions, or a null intent or action, stop after setup and superclass dispatch.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        initializeController(context, intent)
        if (intent != null && intent.action != null) {
            when(intent.action){
                "com.musicapp.ACTION_PREVIOUS" -> {
                    // Only the two skips are logged; play/pause sends no event.
                    Analytics.logEvent("skip_backward")
                    musicController.seekToPrevious()
                }
                "com.musicapp.ACTION_NEXT" -> {
                    Analytics.logEvent("skip_forward")
                    musicController.seekToNext()
                }
                "com.musicapp.ACTION_PLAY_PAUSE" -> { musicController.togglePlayPause() }

            }

        }

    }

    companion object {
        /**
         * Compile-time constant, reachable as MusicWidgetsProvider.defaultValue.
         */
        const val defaultValue = 0
    }

}
