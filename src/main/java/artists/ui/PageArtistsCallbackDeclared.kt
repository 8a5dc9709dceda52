package artists.ui

import com.pelnotra.music.app.ui.activity.main.artist.PageArtists

/*
 * Declared, constructor only, until the first-commit artists/ui/PageArtistsCallback.kt (the artists
 * tab's handler, G2) comes in: QueueAdapter's artist constructor takes it. It does nothing. Delete this
 * file when that one builds.
 */
class PageArtistsCallback(private val page: PageArtists, private val action: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) = Unit
}
