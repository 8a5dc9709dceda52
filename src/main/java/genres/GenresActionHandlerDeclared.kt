package genres

import com.pelnotra.music.app.ui.activity.main.genres.PageGenres

/*
 * Declared, constructor only, until the first-commit genres/GenresActionHandler.kt (the tab's handler, G2) comes in: the
 * tab's list adapter takes it. It does nothing. Delete this file when that one builds.
 */
class GenresActionHandler(private val page: PageGenres, private val type: Int) : Function1<Any, Any?> {
    override fun invoke(value: Any): Any = Unit
}
