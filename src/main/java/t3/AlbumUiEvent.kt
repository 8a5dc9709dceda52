package t3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelnotra.music.app.ui.activity.edit_tag.EditTagActivity

/** Opens the tag editor of a song (the app's own helper under this name). */
object AlbumUiEvent {
    /**
     * The id is nested: extra "bundle" holds a Bundle with "songId".
     */
    fun openEditTag(activity: Activity, songId: Long) = activity.startActivity(
        Intent(activity, EditTagActivity::class.java).putExtra("bundle", Bundle().apply { putLong("songId", songId) })
    )
}
