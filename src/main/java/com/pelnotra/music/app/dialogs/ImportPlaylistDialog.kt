package com.pelnotra.music.app.dialogs

import androidx.fragment.app.DialogFragment

/** The older pages' playlist import: the program has no import place, so the dialog shows nothing. */
class ImportPlaylistDialog : DialogFragment()
