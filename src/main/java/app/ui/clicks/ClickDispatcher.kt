package app.ui.clicks

import Z9.SetNumberSongSelectedAction

import android.content.Intent
import android.view.View

import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.internal.M_2
import com.mbridge.msdk.config.component.style.StyleCpt
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView
import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView
import com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.main.video.PlayVideoActivity
import com.pelnotra.music.app.ui.activity.playmusic.lyric.PageLyricFragment
import com.pelnotra.music.app.ui.activity.search.SearchActivity
import com.pelnotra.music.app.ui.activity.search.WebViewActivity
import com.pelnotra.music.app.ui.activity.select_songs.SelectSongsActivity
import com.pelnotra.music.app.utils.ActivityNavigator
import com.vungle.ads.internal.n1_2
import com.vungle.ads.internal.ui.view.k_2
import com.vungle.ads.internal.ui.view.m_2

import i9.LyricBinding

// Shared click listener; kind selects the action performed on target.
class ClickDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * The kind given at construction picks the action, and target is cast to the type that action
     * needs, so a target that does not match throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kinds 0, 1, 12, 15 and 18 to 28 do no work here: they pass target, and in most
                // cases the clicked view, to a static method of that target's class.
                k_2.a(target as n1_2, view)
            }

            1 -> {
                m_2.a(target as m_2, view)
            }

            2 -> {
                // Going through onBackPressedDispatcher means any registered back callbacks run,
                // as they would for the system back button.
                val activity = target as PlayVideoActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }

            // 3-10 and 17 were media3-ui and Material internals (cut); they do nothing.
            3, 4, 5, 6, 7, 8, 9, 10, 17 -> {}

            11 -> {
                val fragment = target as PageLyricFragment
                // The lock is flipped first, so the toast and alpha show the new state: going from
                // unlocked to locked shows lock_on and sets the overlay alpha to 0.5.
                fragment.isLocked = !fragment.isLocked
                val messageResId = if (fragment.isLocked) R.string.lock_on else R.string.lock_off
                val context = fragment.requireContext()
                ActivityNavigator.showToast(context, fragment.getString(messageResId))
                // If the binding is null, only the alpha change is skipped; the toast has already
                // been shown.
                val binding = fragment.binding as LyricBinding?
                if (binding != null) {
                    binding.overlay.setAlpha(if (fragment.isLocked) 0.5f else 1.0f)
                }
                // On unlocking, isFollowing is cleared and the lyrics are redrawn at the
                // controller's current playback position.
                if (!fragment.isLocked) {
                    fragment.isFollowing = false
                    fragment.showLyric(fragment.lyricViewModel.musicController.getCurrentPosition())
                }
            }

            12 -> {
                ComponentWebView.a(target as ComponentWebView, view)
            }

            13 -> {
                val it = target as SearchActivity
                // Kind 13 opens WebViewActivity, passing the page address and a display name as
                // extras.
                val intent = Intent(it, WebViewActivity::class.java)
                intent.putExtra("url", "https://www.youtube.com/")
                intent.putExtra("webName", "Youtube")
                it.startActivity(intent)
            }

            14 -> {
                val activity = target as SelectSongsActivity
                val adapter = activity.songsAdapter
                // This acts as a toggle: if not everything is selected, it selects all and reports
                // the adapter's selected count; otherwise it reports 0 and clears. For example,
                // with 5 songs and 2 selected, a click selects all 5, and a second click clears
                // the selection back to 0.
                if (!adapter.isAllSelected()) {
                    adapter.selectAll()
                    activity.viewModel().dispatch(SetNumberSongSelectedAction(adapter.selected.size))
                } else {
                    // Here the count is dispatched before the selection is cleared, while the
                    // select-all path dispatches after selecting.
                    activity.viewModel().dispatch(SetNumberSongSelectedAction(0))
                    adapter.clearSelection()
                }
            }

            15 -> {
                MaxNativeAdView.b(target as MaxNativeAd, view)
            }

            16 -> {
                (target as M_2).cancel()
            }

            18 -> {
                StyleCpt.j(target as StyleCpt, view)
            }

            19 -> {
                ComponentButton.a(target as ComponentButton, view)
            }

            20 -> {
                ComponentFrameLayout.a(target as ComponentFrameLayout, view)
            }

            21 -> {
                ComponentGridView.a(target as ComponentGridView, view)
            }

            22 -> {
                ComponentHorizontalScrollView.a(target as ComponentHorizontalScrollView, view)
            }

            23 -> {
                ComponentImageView.a(target as ComponentImageView, view)
            }

            24 -> {
                ComponentInduceClickView.a(target as ComponentInduceClickView, view)
            }

            25 -> {
                ComponentLinearLayout.a(target as ComponentLinearLayout, view)
            }

            26 -> {
                ComponentListView.a(target as ComponentListView, view)
            }

            27 -> {
                ComponentRelativeLayout.a(target as ComponentRelativeLayout, view)
            }

            28 -> {
                ComponentScrollView.a(target as ComponentScrollView, view)
            }

            else -> {
                // Any kind not listed above, whether above 28 or negative, reaches this branch, so
                // target must then be a ComponentTextView or the cast throws.
                ComponentTextView.a(target as ComponentTextView, view)
            }
        }
    }
}
