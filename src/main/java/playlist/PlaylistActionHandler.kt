package playlist

import com.pelnotra.music.app.ui.activity.main.playlist.PagePlaylists
import com.pelnotra.music.app.ui.dialog.PlaylistMoreMenuSheet
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

/**
 * Four-argument callback; kind 0 opens a playlist's menu and every other kind builds a SQLite
 * cursor.
 */
class PlaylistActionHandler(val target: Any, val kind: Int) : (Any?, Any?, Any?, Any?) -> Any {

    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any {
        when (kind) {
            0 -> {
                val playlistId = first as String
                val playlistName = second as String
                val firstSongPath = third as String
                val songCount = fourth as Int
                val b = this

                // songData is null when the adapter holds no playlist with this id; the sheet
                // still opens.
                val songData = (b.target as PagePlaylists).playlistAdapter.items.firstOrNull { it.playlist.id == playlistId }?.songData
                // The playlist id is passed twice, matching the sheet's parameter order.
                PlaylistMoreMenuSheet(playlistId, playlistName, songCount, firstSongPath, playlistId, songData)
                    .show(b.target.requireActivity().supportFragmentManager, "PlaylistMoreMenuSheet")
            }

            else -> {
                val database = first as SQLiteDatabase
                val cursorFactoryHolder = target as g2.e_2
                val sQLiteCursorDriver = second as SQLiteCursorDriver
                // The query is handed to the holder before the cursor is made, so it sees each
                // query that gets a cursor.
                cursorFactoryHolder.e(h2.f_2(fourth as SQLiteQuery))
                // third is the edit table name and may be null.
                return SQLiteCursor(sQLiteCursorDriver, third as String?, fourth)
            }
        }
        return Unit
    }
}
