/*
 * Describes one sort option row: a string resource id for its label, the SortType it applies, and
 * whether a bottom line is drawn. Equality and hashing use all three fields, and the hash combines
 * them with the usual multiply-by-31 steps, so rows that differ only in the bottom line are not
 * equal.
 */
package app.songs

import com.pelnotra.music.app.model.SortType

/**
 * Data model for sort option item
 */
class SortDataModel(val nameStringId: Int, val sortType: SortType, val isShowBottomLine: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortDataModel) return false
        return this.nameStringId == other.nameStringId &&
                this.sortType == other.sortType &&
                this.isShowBottomLine == other.isShowBottomLine
    }

    override fun hashCode(): Int {
        var result = nameStringId.hashCode()
        result = 31 * result + this.sortType.hashCode()
        result = 31 * result + this.isShowBottomLine.hashCode()
        return result
    }

    override fun toString(): String {
        return "SortDataModel(nameStringId=$nameStringId, sortType=$sortType, isShowBottomLine=$isShowBottomLine)"
    }
}
