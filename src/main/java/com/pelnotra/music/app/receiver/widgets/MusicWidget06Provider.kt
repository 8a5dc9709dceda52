/*
 * Keeps a home-screen widget in step with playback and turns its play/pause broadcast into a
 * player command. onReceive first fetches the MusicController from the dependency entry point,
 * then lets AppWidgetProvider route system widget actions to onUpdate or onEnabled. Both callbacks
 * pass every placed instance to c_2.U with the current track and playing flag, or to c_2.V when no
 * track is current.
 */
package com.pelnotra.music.app.receiver.widgets

import di.EntryPointHolder
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.bumptech.glide.c_2
import com.pelnotra.music.app.service.music.MusicController
import entrypoints.Widget06EntryPoint
import model.Track

class MusicWidget06Provider : AppWidgetProvider() {

  /**
   * Assigned only in initializeController. The callbacks read it, so setup has to precede the
   * superclass dispatch.
   */
  lateinit var musicController: MusicController


    // Volatile for visibility across threads
    @Volatile private var initialized = false

    // Lock for synchronizing initialization
    private val lock = Any()

    /**
     * The volatile flag lets later calls skip the lock, and the check inside the lock prevents a
     * second fetch. The trailing super.onReceive invokes onUpdate and onEnabled.
     */
    private fun initializeController(context: Context?, intent: Intent?) {
        if (!initialized) {
            synchronized(lock) {
                if (!initialized) {
                    // If not initialized, get the entry point and set up the dependencies
                    val entryPoint = EntryPointHolder.getEntryPoint(context) as Widget06EntryPoint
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
            // Queried again for this provider, so every placed instance is redrawn. An empty array
            // does nothing.
            val appWidgetIds = AppWidgetManager.getInstance(it)
                .getAppWidgetIds(ComponentName(it, MusicWidget06Provider::class.java))

            // Read once, so all instances get the same track, or all take the c_2.V path when it
            // is null.
            val currentSong : Track? = musicController.getCurrentSong()
            for (appWidgetId in appWidgetIds) {
                if (currentSong != null) {
                    c_2.U(it, AppWidgetManager.getInstance(it),appWidgetId,
                        currentSong, musicController.playback.isPlaying()
                    )
                } else {
                    c_2.V(it, AppWidgetManager.getInstance(it), appWidgetId)
                }
            }
        }
    }


    /**
     * Reached via super.onReceive when the first instance is added. It duplicates onUpdate, so the
     * two must be changed together.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        context?.let {
            val appWidgetIds = AppWidgetManager.getInstance(it)
                .getAppWidgetIds(ComponentName(it, MusicWidget06Provider::class.java))

            val currentSong : Track? = musicController.getCurrentSong()
            for (appWidgetId in appWidgetIds) {
                if (currentSong != null) {
                    c_2.U(
                        it,
                        AppWidgetManager.getInstance(it),
                        appWidgetId,
                        currentSong,
                        musicController.playback.isPlaying()
                    )
                } else {
                    c_2.V(it, AppWidgetManager.getInstance(it), appWidgetId)
                }
            }
        }
    }


    /**
     * Only play/pause is handled. Other actions, or a null intent or action, end after setup and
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
