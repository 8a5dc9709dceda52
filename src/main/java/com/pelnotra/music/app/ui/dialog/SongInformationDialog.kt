package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.event.EventBus
import app.player.ui.FlowDispatcher
import kotlinx.coroutines.launch
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.data.SongData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnotra.music.app.R
import databinding.SongInformationBinding

/** A song's details: title, artist, album, length and file path. */
class SongInformationDialog(val song: SongData = SongData.Empty) : BottomSheetDialogFragment() {
    private var binding: SongInformationBinding? = null

    fun requireBinding(): SongInformationBinding = binding!!

    /** Made again by the fragment manager on a recreated screen, without its caller's values: it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = SongInformationBinding.inflate(inflater, container, false)
        binding = b
        b.title.text = song.title
        val seconds = song.duration / 1000
        b.details.text = getString(
            R.string.song_info_details, song.artist, song.album, "%d:%02d".format(seconds / 60, seconds % 60), song.data
        )
        return b.root
    }

    /** The song's new tags show while the dialog is open. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { EventBus.events.collect(FlowDispatcher(this@SongInformationDialog, 29)) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
