package com.pelnotra.music.app.ui.dialog

/** The rate dialog under the name the settings screen and the glue use. */
typealias NewRateDialog = RateDialog
