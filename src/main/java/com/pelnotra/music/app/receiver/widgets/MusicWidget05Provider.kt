/*
 * Keeps a home-screen widget in step with playback and turns its play/pause broadcast into a
 * player command. onReceive first fetches the MusicController from the dependency entry point,
 * then lets AppWidgetProvider route system widget actions to onUpdate or onEnabled. Both callbacks
 * hand every placed instance to MathUtils.updateWithSong when a track is current, or to
 * MathUtils.updateEmpty when none is.
 */
package com.pelnotra.music.app.receiver.widgets

import di.EntryPointHolder
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import utils.MathUtils
import com.pelnotra.music.app.service.music.MusicController
import entrypoints.Widget05EntryPoint
import model.Track

class MusicWidget05Provider : AppWidgetProvider() {

  /**
   * Assigned only in initializeController, which must run before the superclass dispatch reaches
   * onUpdate or onEnabled.
   */
  lateinit var musicController: MusicController


    // Volatile for visibility across threads
    @Volatile private var initialized = false

    // Lock for synchronizing initialization
    private val lock = Any()

    /**
     * Double-checked setup guarded by the volatile flag and lock. super.onReceive comes last
     * because it invokes the callbacks that read musicController.
     */
    private fun initializeController(context: Context?, intent: Intent?) {
        if (!initialized) {
            synchronized(lock) {
                if (!initialized) {
                    // If not initialized, get the entry point and set up the dependencies
                    val entryPoint = EntryPointHolder.getEntryPoint(context) as Widget05EntryPoint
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
            // Queried again for this provider's component, so every placed instance is covered,
            // not only the passed ids. An empty array skips drawing.
            val appWidgetIds = AppWidgetManager.getInstance(it)
                .getAppWidgetIds(ComponentName(it, MusicWidget05Provider::class.java))

            // Read once for all instances, so each one shows the same track or the same empty
            // state.
            val currentSong : Track? = musicController.getCurrentSong()
            for (appWidgetId in appWidgetIds) {
                if (currentSong != null) {
                    MathUtils.updateWithSong(it, AppWidgetManager.getInstance(it),appWidgetId,
                        currentSong, musicController.playback.isPlaying()
                    )
                } else {
                    MathUtils.updateEmpty(it, AppWidgetManager.getInstance(it), appWidgetId)
                }
            }
        }
    }


    /**
     * Reached via super.onReceive when the first instance is added. It mirrors onUpdate, so edits
     * must be made in both.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        context?.let {
            val appWidgetIds = AppWidgetManager.getInstance(it)
                .getAppWidgetIds(ComponentName(it, MusicWidget05Provider::class.java))

            val currentSong : Track? = musicController.getCurrentSong()
            for (appWidgetId in appWidgetIds) {
                if (currentSong != null) {
                    MathUtils.updateWithSong(
                        it,
                        AppWidgetManager.getInstance(it),
                        appWidgetId,
                        currentSong,
                        musicController.playback.isPlaying()
                    )
                } else {
                    MathUtils.updateEmpty(it, AppWidgetManager.getInstance(it), appWidgetId)
                }
            }
        }
    }


    /**
     * Only play/pause is acted on. Other actions, or a null intent or action, end after setup and
     * dispatch.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        initializeController(context, intent)
        if (intent != null && intent.action != null) {
            when(intent.action){
                "com.musicapp.ACTION_PLAY_PAUSE" -> { musicController.togglePlayPause() }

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
