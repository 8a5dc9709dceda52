package com.pelnotra.music.app.ui.activity.equalizer.change_effects

/** Reverb presets; the ones that need pro are dropped without extra equalizer effects. */
enum class ReverbPresetType(val needPro: Boolean) {
    /**
     * Declaration order is the order setItems gives the reverb list. None is also the fallback for
     * unknown stored names.
     */
    None(false),
    Custom(true)
}
