package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelnotra.music.app.R
import databinding.SongMoreDialogBinding

/** The hidden songs' "more" sheet, hiding the songs of a folder: the WhatsApp media folder ([fromWhatsApp]) or a folder the user picks ([fromFolder]). */
class DialogUnhideSongMore(val fromWhatsApp: () -> Any? = {}, val fromFolder: () -> Any? = {}) : DiBottomSheetDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SongMoreDialogBinding.inflate(inflater, container, false)
        binding.songTitle.setText(R.string.unhide_from_folder)
        addRow(binding.menuList, getString(R.string.unhide_whatsapp_folder)) { fromWhatsApp() }
        addRow(binding.menuList, getString(R.string.unhide_pick_folder)) { fromFolder() }
        return binding.root
    }
}
