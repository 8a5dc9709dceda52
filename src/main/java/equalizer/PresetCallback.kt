package equalizer

/** Applying a preset, under the name the preset paywall callback gives it. */
typealias PresetCallback = app.equalizer2.ApplyPresetAction
