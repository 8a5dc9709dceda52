package util

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

/** Sends a screen's result to its fragment manager under [REQUEST_KEY] (fragment-ktx). */
object ResultSender {
    /**
     * Receivers must listen under this same key on the same fragment manager.
     */
    const val REQUEST_KEY = "lyrics_finder"

    fun setFragmentResult(fragment: Fragment, result: Bundle) = fragment.setFragmentResult(REQUEST_KEY, result)
}
