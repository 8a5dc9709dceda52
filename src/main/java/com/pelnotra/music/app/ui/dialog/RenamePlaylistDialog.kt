/*
 * Shows a bottom sheet with a name field filled with the playlist's current name. Save hands the
 * binding and this dialog to EditDialogClickListener, and the sheet closes whenever the ViewModel
 * emits on its dismiss flow.
 */
package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import databinding.PlaylistDialogBinding
import kotlinx.coroutines.launch

/** Renames the playlist whose id is [playlist]; the field starts with its [name] (EditDialogClickListener 2 saves). */
class RenamePlaylistDialog(val playlist: String = "", val name: String = "") : DiBottomSheetDialog() {
    val viewModel: RenameDialogViewModel by viewModels()
    var binding: PlaylistDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PlaylistDialogBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is non-null here because onCreateView assigned it just before onViewCreated
        // runs.
        val b = binding!!
        b.playlistNameEdit.setText(name)
        b.saveButton.setOnClickListener { EditDialogClickListener(2, b, this)(it) }
        // Any emission closes the sheet, whatever its value.
        lifecycleScope.launch { viewModel.dismissEvents.collect { dismiss() } }
    }
}
