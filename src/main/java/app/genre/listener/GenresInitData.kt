/*
 * An event carrying a genre name, whose toString labels it InitData rather than GenresInitData.
 */
package app.genre.listener

import event.BaseEvent

data class GenresInitData(val genresName: String) : BaseEvent() {
    override fun toString(): String = "InitData(genresName=$genresName)"
}
