/*
 * Runs one of two UI tasks chosen by taskId, casting payload to the type that task needs; any
 * other taskId does nothing.
 */
package app.dispatch

import app.ads.InterstitialManager

import interstitial.ShowInterstitialCallback

import app.prefs.AppPreferences

import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.ui.activity.playmusic.lyric.PageLyricFragment

/**
 * Runnable that performs one of several small tasks on [payload], selected by [taskId].
 */
class DispatchRunnable(
    @JvmField val payload: Any?,
    @JvmField val taskId: Int
) : Runnable {

    override fun run() {
        when (taskId) {
            23 -> {
                // The cast is unchecked, so a payload of another type throws ClassCastException.
                val activity = payload as PlayMusicActivity
                // The interstitial is requested only when this preference allows a break;
                // otherwise the task has no effect.
                if (AppPreferences.isInterBreakAllowed) {
                    InterstitialManager.instance.showInterstitialThen(
                        activity, ShowInterstitialCallback(activity, 2))
                }
            }
            24 -> {
                val fragment = payload as PageLyricFragment
                // Lyrics are cleared first, then shown again from the current value of the view
                // model's lyric state.
                fragment.clearLyrics()
                val lyric = fragment.lyricViewModel.lyricState.value
                fragment.showLyrics(lyric)
            }
        }
    }
}
