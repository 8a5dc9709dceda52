/*
 * Wraps a ScanCondition, with equality, hash and string form all based only on type, so two models
 * holding the same condition are equal and behave as one key in sets and maps.
 */
package app.songs

import com.pelnotra.music.app.ui.adapter.ScanCondition

class ScanConditionDataModel(val type: ScanCondition) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanConditionDataModel) return false
        return this.type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "ScanConditionDataModel(type=$type)"
    }
}
