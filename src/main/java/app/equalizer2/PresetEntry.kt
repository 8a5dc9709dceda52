/*
 * Wraps a PresetType as a preset-list item whose equality and hash depend only on that type, so
 * two entries for the same preset compare equal.
 */
package app.equalizer2

import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType

class PresetEntry(val presetType: PresetType) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PresetEntry) return false
        if (presetType != other.presetType) return false
        return true
    }

    override fun hashCode(): Int = presetType.hashCode()

    override fun toString(): String = "PresetsData(type=$presetType)"
}
