package playlist

import com.pelnotra.music.app.ui.activity.main.playlist.PagePlaylists

/*
 * Declared, constructor only, until the first-commit playlist/PagePlaylistsClickHandler.kt (the tab's handler, G2) comes in: the
 * tab's list adapter takes it. It does nothing. Delete this file when that one builds.
 */
class PagePlaylistsClickHandler(val playlists: PagePlaylists, val kind: Int) : (Any?) -> Any {
    override fun invoke(defaultValue: Any?): Any = Unit
}
