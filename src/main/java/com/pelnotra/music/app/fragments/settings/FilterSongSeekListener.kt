/*
 * Saves a seek bar's position to AppPreferences.sharedPreferences under "filter_song" each time
 * its progress changes; touch start and stop are ignored.
 */
package com.pelnotra.music.app.fragments.settings

import android.widget.SeekBar

import androidx.core.content.edit

import prefs.AppPreferences

class FilterSongSeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
        // The value is read from the bar rather than the progress parameter, and fromUser is not
        // checked, so programmatic changes are saved too.
        val value = seekbar.progress

        AppPreferences.sharedPreferences.edit {
            putInt("filter_song", value)
        }
    }

    override fun onStartTrackingTouch(seekbar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekbar: SeekBar?) {
    }
}
