package searchlyric

import android.content.ClipboardManager
import androidx.lifecycle.ViewModelProvider
import com.pelnotra.music.app.ui.activity.playmusic.search_lyric.SearchLyricActivity
import com.pelnotra.music.app.ui.activity.playmusic.search_lyric.SearchLyricViewModel

/** Text copied while the lyric search is open is saved as the song's lyric. */
class ClipChangedListener(private val activity: SearchLyricActivity) : ClipboardManager.OnPrimaryClipChangedListener {
    override fun onPrimaryClipChanged() {
        val clipboard = activity.getSystemService(ClipboardManager::class.java) ?: return
        val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(activity)?.toString()
        if (text.isNullOrBlank()) return
        // The screen's own ViewModel (same store and factory as its `by viewModels()`).
        ViewModelProvider(activity)[SearchLyricViewModel::class.java].onEvent(SaveLyricEvent(text))
    }
}
