package com.pelnotra.music.app.dialogs

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The program has no place to import playlists from: the dialog closes at once and shows nothing. */
class ImportPlaylistDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissAllowingStateLoss()
    }
}
