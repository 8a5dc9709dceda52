package searchlyric

import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelnotra.music.app.R
import com.pelnotra.music.app.lyrics.LyricsViewFinder
import com.pelnotra.music.app.ui.activity.playmusic.search_lyric.SearchLyricActivity
import com.pelnotra.music.app.ui.activity.playmusic.search_lyric.SearchLyricViewModel

/** Text copied while a lyric screen is open is taken as the song's lyric. */
class ClipChangedListener(
    private val clipboard: ClipboardManager?,
    private val context: Context,
    private val onCopied: (String) -> Unit,
) : ClipboardManager.OnPrimaryClipChangedListener {
    /** The lyric search: the text is saved as the song's lyric (the screen's own ViewModel, same store and factory as its `by viewModels()`). */
    constructor(activity: SearchLyricActivity) : this(activity.getSystemService(ClipboardManager::class.java), activity, {
        // ViewModelProvider returns the activity's existing instance, so the save reaches the
        // screen's own view model.
        ViewModelProvider(activity)[SearchLyricViewModel::class.java].onEvent(SaveLyricEvent(it))
    })

    /** The lyrics finder: the text is the lyric its search panel found. */
    constructor(clipboard: ClipboardManager, fragment: Fragment) : this(clipboard, fragment.requireContext(), {
        // With no view or no finder in it, the copied text is dropped.
        fragment.view?.findViewById<LyricsViewFinder>(R.id.lyric_finder)?.onLyricFound(it)
    })

    override fun onPrimaryClipChanged() {
        // A null clipboard or an empty clip gives null; only the first item is read.
        val text = clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString()
        if (text.isNullOrBlank()) return
        onCopied(text)
    }
}
