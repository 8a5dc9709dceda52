package com.pelnotra.music.app.ui.dialog

import app.player.ui.FlowDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.action.HideMusic
import app.action.InitData
import app.action.QueueSongMoreDialogActions
import app.action.RemoveFromQueue
import app.data.SongData
import app.event.EventBus
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnotra.music.app.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import databinding.QueueSongsMoreDialogBinding
import kotlinx.coroutines.launch
import queueevents.RemoveSong

/** The "more" menu of a song in the queue: favourite or not, the song menu, remove from the queue, hide. */
class QueueSongMoreDialog(val songsData: SongData = SongData.Empty) : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    override fun generatedComponent(): Any = componentManager.generatedComponent()
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    val viewModel: QueueSongMoreDialogViewModel by viewModels()
    private var binding: QueueSongsMoreDialogBinding? = null

    fun getBinding(): QueueSongsMoreDialogBinding? = binding

    /** Made again by the fragment manager on a recreated screen, without its caller's values: it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = QueueSongsMoreDialogBinding.inflate(inflater, container, false)
        binding = b
        b.tvTitle.text = songsData.title
        b.favoriteOrCancel.setOnClickListener { QueueSongMoreDialogActions(this, 0)(null) }
        b.btnMore.setOnClickListener { QueueSongMoreDialogActions(this, 1)(null) }
        b.removeFromQueue.setOnClickListener { viewModel.onEvent(RemoveFromQueue(requireContext(), songsData)) }
        b.hideSong.setOnClickListener { viewModel.onEvent(HideMusic(songsData)) }
        viewModel.result.observe(viewLifecycleOwner) { QueueSongMoreDialogActions(this, 2)(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect(FlowDispatcher(this@QueueSongMoreDialog, 27))
        }
        viewModel.onEvent(InitData(songsData))
        return b.root
    }

    /** The song left the queue: the queue page is told, and the menu closes. */
    suspend fun onRemove(song: SongData) {
        EventBus.post(RemoveSong(song))
        dismiss()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

/** The queue song's menu under the name the queue callback ([app.functions.PaywallCallback] 9) gives it. */
typealias QueueSongListMoreDialog = QueueSongMoreDialog
