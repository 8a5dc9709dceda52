package app.adapters

import W9.ScanCompleteEvent
import androidx.lifecycle.lifecycleScope
import com.pelnotra.music.app.ui.activity.music_player_style_setting.MusicPlayerStyleActivity
import com.pelnotra.music.app.ui.activity.scan_song.ScanMusicActivity
import com.pelnotra.music.app.ui.activity.scan_song.SelectFromScanedSongsActivity
import com.pelnotra.music.app.ui.dialog.SongCreateNewPlaylistDialog
import functions.Callback1
import kotlinx.coroutines.launch

// Several small functions share this class; switchId selects the one that runs.
class SwitchFunction(val switchId: Int) : Callback1 {

    /**
     * The extra argument is ignored; only switchId is kept.
     */
    constructor(o: Any?, switchId: Int) : this(switchId)

    /**
     * Every branch casts o to the type it expects, so a wrong switchId for the argument fails with
     * ClassCastException rather than returning null.
     */
    override fun invoke(o: Any?): Any? {
        when(switchId) {
            5 -> {
                val ret = 500L
                return ret
            }
            6 -> {
                val view = o as android.view.View
                // The settings row's click: opens the player styles.
                view.context.startActivity(android.content.Intent(view.context, MusicPlayerStyleActivity::class.java))
                val ret = kotlin.Unit
                return ret
            }
            12 -> {
                val view = o as android.view.View
                // "Select song meta": the select screen over every song of the library (FlowDispatcher 4 opens it).
                val activity = view.context as ScanMusicActivity
                activity.lifecycleScope.launch {
                    activity.viewModel.uiEvents.emit(ScanCompleteEvent(activity.viewModel.musicUseCase.scanSongs("", "")))
                }
                return kotlin.Unit
            }
            13 -> {
                val view = o as android.view.View
                // "Create playlist": names a new playlist holding the selected songs.
                val activity = view.context as SelectFromScanedSongsActivity
                SongCreateNewPlaylistDialog(activity.adapter.getSelectedSongs())
                    .show(activity.supportFragmentManager, "SongCreateNewPlaylistDialog")
                return kotlin.Unit
            }
            else -> return kotlin.Unit
        }
    }

}
