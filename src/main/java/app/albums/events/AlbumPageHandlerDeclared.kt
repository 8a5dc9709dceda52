package app.albums.events

import com.pelnotra.music.app.ui.activity.main.albums.PageAlbums

/*
 * Declared, constructor only, until the first-commit app/albums/events/AlbumPageHandler.kt (the albums
 * tab's handler, G2) comes in: QueueAdapter's album constructor takes it. It does nothing. Delete this
 * file when that one builds.
 */
class AlbumPageHandler(val page: PageAlbums, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) = Unit
}
