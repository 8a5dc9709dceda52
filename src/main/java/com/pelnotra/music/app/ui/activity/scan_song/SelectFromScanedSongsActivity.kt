/*
 * Shows the songs held in the shared SongUpdateHolder as a list of rows that all start unselected,
 * together with a count message and a create-playlist button that starts disabled. The rows come
 * straight from the shared holder, while changes in the view model's songsLiveData are handed to a
 * callback. When the screen is finished for good, the shared list is emptied so that later visits
 * start empty.
 */
package com.pelnotra.music.app.ui.activity.scan_song

import app.adapters.SwitchFunction
import app.albums.events.FunctionObserver
import androidx.core.graphics.Insets
import app.ui.scan.SelectSongsCallback as SelectActivityCallback
import W9.SelectScanedSongsViewModel
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnotra.music.R
import com.pelnotra.music.app.ui.activity.BaseActivity
import app.songs.SelectSongAdapter as EqualizerAdapter
import i9.SelectScanedSongsBinding
import ja.SongUpdateHolder
import app.data.SelectSongData
import w4.setClickAction

class SelectFromScanedSongsActivity : BaseActivity<SelectScanedSongsBinding>() {

    val viewModel: SelectScanedSongsViewModel by viewModels()
    /**
     * Created in init, so it already exists when onCreate attaches it to songsList.
     */
    val adapter: EqualizerAdapter
    val binding get() = contentBinding

    init {
        adapter = EqualizerAdapter(
            SelectActivityCallback(this, 1),
            SelectActivityCallback(this, 2),
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.apply {
            backButton.setClickAction(SelectActivityCallback(this@SelectFromScanedSongsActivity, 3))
            createPlaylistButton.setClickAction(SwitchFunction(13))
            selectAllCheckbox.setClickAction(SelectActivityCallback(this@SelectFromScanedSongsActivity, 4))
        }
        binding?.apply {
            songsList.adapter = adapter
            songsList.layoutManager = LinearLayoutManager(this@SelectFromScanedSongsActivity)
        }

        // Every change in songsLiveData is routed through the callback given code 0.
        viewModel.songsLiveData.observe(
            this,
            FunctionObserver(SelectActivityCallback(this, 0), 8)
        )

        val songUpdateHolder = SongUpdateHolder
        // The count and the rows both come from the same shared list, so the number in the message
        // matches the rows shown.
        val songCount = songUpdateHolder.songs.size


        val songUpdateHolder1 = SongUpdateHolder
        val resultsList = songUpdateHolder1.songs
        // The count is passed as text, so 12 songs fill the string's placeholder with "12".
        val message = getString(R.string.total_songs_from_meta_description, songCount.toString())

        binding?.songCountTextView?.text = message
        // Every row starts unselected, whatever state the songs were in before.
        val selectItems = resultsList.map { song ->
            SelectSongData(
                songData = song,
                isSelected = false
            )
        }

        adapter.setItems(selectItems)
        // The button starts disabled, with the disabled background, because no row is selected
        // when the screen opens.
        binding?.createPlaylistButton?.apply {
            isEnabled = false
            setBackgroundResource(R.drawable.bg_button_disabled)
        }
    }
    /**
     * Empties the shared song list when this screen is finished for good, so a later visit does
     * not show old results.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) SongUpdateHolder.songs.clear()
    }


    override fun createContentBinding(): SelectScanedSongsBinding = SelectScanedSongsBinding.inflate(layoutInflater)

    override fun onSystemBarsInsets(systemBarsInsets: Insets, imeInsets: Insets) {
        super.onSystemBarsInsets(systemBarsInsets, imeInsets)
        binding?.bottomSpace?.apply {
            // The params object is changed and then set back, so that setLayoutParams requests a
            // layout with the bottom-inset height.
            val layoutParams = this.layoutParams
            layoutParams.height = systemBarsInsets.bottom
            this.layoutParams = layoutParams
        }
    }
}
