package com.pelnotra.music.app.ui.dialog

import app.player.ui.FlowDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.action.EditLyricsDialogViewModel
import app.data.SongData
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import databinding.LyricDialogBinding
import kotlinx.coroutines.launch

/**
 * Edits a song's lyric: its save button (EditDialogClickListener 0) saves the text through
 * [EditLyricsDialogViewModel]; once saved, the song goes to [onSaved] and the dialog closes. An empty
 * text is not saved.
 */
class EditLyricSongDialog(val song: SongData = SongData.Empty, val onSaved: (SongData) -> Unit = {}) : DialogFragment(),
    GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    override fun generatedComponent(): Any = componentManager.generatedComponent()
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    val viewModel: EditLyricsDialogViewModel by viewModels()

    /** Made again by the fragment manager on a recreated screen, without its caller's values: it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LyricDialogBinding.inflate(inflater, container, false)
        binding.btnSave.setOnClickListener { EditDialogClickListener(0, binding, this)(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect(FlowDispatcher(this@EditLyricSongDialog, 21))
        }
        return binding.root
    }
}
