package app.effects

/** The four sound-enhancer levels, each 0 to 100. */
data class EffectLevels(
    val bassBoost: Float,
    val trebleBoost: Float,
    val threeDSound: Float,
    val loudness: Float
) {
    /** A copy with the given 3D and loudness levels; by default both off, as without extra effects. */
    fun copyWith(threeDSound: Float = 0f, loudness: Float = 0f): EffectLevels =
        copy(threeDSound = threeDSound, loudness = loudness)
}
