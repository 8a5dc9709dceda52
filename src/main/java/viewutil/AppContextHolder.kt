package viewutil

import android.view.View
import com.pelnotra.music.app.MediaPlayerApplication
import extensions.setOnSafeClickListener
import java.lang.ref.WeakReference

/**
 * Plain click helpers under one object; setClickListener replaces any earlier listener on the
 * view.
 */
object AppContextHolder {
    /** A safe click (see extensions.setOnSafeClickListener) on [view]. */
    fun setSafeClickListener(view: View, action: (View) -> Unit) = view.setOnSafeClickListener(action = action)

    /** A plain click on [view] that hands the view to [listener]. */
    fun setClickListener(view: View, listener: (View) -> Any?) = view.setOnClickListener { listener(it) }

    /**
     * The application is held weakly and typed nullable, so get() may return null.
     */
    fun getAppReference(): WeakReference<MediaPlayerApplication?> = MediaPlayerApplication.instance
}
