/*
 * Holds the loaded genres; toString reports the name OnGetGenres.
 */
package genres

import app.data.GenresData

data class GenresState(val dataList: List<GenresData>) {
    override fun toString(): String = "OnGetGenres(dataList=$dataList)"
}
