package effects

/** The reverb list's filter under the name the reverb-select listener imports. */
typealias ReverbPresetFilter = equalizer.ReverbPresetFilter
