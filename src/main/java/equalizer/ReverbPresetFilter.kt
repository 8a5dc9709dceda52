package equalizer

import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType

/** The reverb list's callbacks: a preset's tap and the check whether a preset may be taken. */
typealias ReverbPresetFilter = (ReverbPresetType) -> Any?
