/*
 * Lists the equalizer presets, each with the names it uses for analytics and for paywall
 * placement. needPro defaults to false. Ten presets set it to true, from BassBoost and DeepBass
 * through Podcast, and guardProFeature may send those to the paywall. The other eight, including
 * Custom, Normal and Flat, always run at once.
 */
package com.pelnotra.music.app.ui.activity.equalizer.change_eq

/**
 * Normal is the fallback when no preset is selected.
 */
enum class PresetType(val analyticsName: String, val paywallPlacement: String, val needPro: Boolean = false) {
    Custom("preset_custom", "pw_presets_custom"),
    Normal("preset_normal", "pw_presets_normal"),
    Flat("preset_flat", "pw_presets_flat"),
    Vocal("preset_vocal", "pw_presets_vocal"),
    BassBoost("preset_bass_boost", "pw_presets_bass_boost", true),
    DeepBass("preset_deep_bass", "pw_presets_deep_bass", true),
    Pop("preset_pop", "pw_presets_pop"),
    Rock("preset_rock", "pw_presets_rock"),
    Dance("preset_dance", "pw_presets_dance"),
    Classical("preset_classical", "pw_presets_classical"),
    HipHop("preset_hip_hop", "pw_presets_hip_hop", true),
    Electronic("preset_electronic", "pw_presets_electronic", true),
    HeavyMetal("preset_heavy_metal", "pw_presets_heavy_metal", true),
    Jazz("preset_jazz", "pw_presets_jazz", true),
    RnB("preset_rn_b", "pw_presets_rn_b", true),
    TrebleBoost("preset_treble_boost", "pw_presets_treble_boost", true),
    BassAndTreble("preset_bass_and_treble", "pw_presets_bass_and_treble", true),
    Podcast("preset_podcast", "pw_presets_podcast", true)
}
