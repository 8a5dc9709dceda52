/*
 * Holds a genre name and the file paths of its songs.
 */
package app.data

data class GenresData(
    val genresName: String,
    val songPathList: ArrayList<String>
)
