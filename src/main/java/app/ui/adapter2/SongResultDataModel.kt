/*
 * Wraps one SongData as a list item. toString gives the usual data-class text.
 */
package app.ui.adapter2

import app.data.SongData

data class SongResultDataModel(val songData: SongData) {
    override fun toString(): String = "SongResultDataModel(songData=$songData)"
}
