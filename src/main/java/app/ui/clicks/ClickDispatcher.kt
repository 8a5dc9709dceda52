package app.ui.clicks

import C3.a_2

import N1.f_2
import N1.l_2
import N1.s
import N1.x_2

import O0.G_2

import P6.d_2
import P6.v_2

import X0.i_2
import X0.j_2

import Z9.SetNumberSongSelectedAction

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.internal.M_2
import com.google.android.material.datepicker.MaterialDatePicker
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
     * The kind is fixed when the listener is created, and target must have the type that kind
     * casts to. A mismatch throws ClassCastException on click.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                k_2.a(target as n1_2, view)
            }

            1 -> {
                m_2.a(target as m_2, view)
            }

            2 -> {
                val activity = target as PlayVideoActivity
                activity.onBackPressedDispatcher.c()
            }

            3 -> {
                val controlView = target as s
                // The flag is passed back negated, so each click flips it.
                controlView.o(!controlView.q0)
            }

            4 -> {
                val controlView = (target as f_2).m
                val player = controlView.p0
                // 29: command that allows changing the track selection parameters
                if (player != null && (player as a_2).Q0(29)) {
                    // Parameters are read, rebuilt and written back only after the command check,
                    // so a player without that command keeps its settings and the menu stays open.
                    val parameters = (controlView.p0 as G_2).C1()
                    val currentPlayer = controlView.p0
                    val builder = i_2(parameters as j_2)
                    builder.b(1)
                    builder.i(1, false)
                    val newParameters = builder.a()
                    (currentPlayer as G_2).X1(newParameters)
                    val settingsAdapter = controlView.l
                    val text = controlView.resources.getString(R.string.set_none_repeat)
                    // The label at index 1 of the settings adapter is replaced so the menu row
                    // shows the new setting next time it opens.
                    settingsAdapter.j[1] = text
                    controlView.q.dismiss()
                }
            }

            5 -> {
                val holder = target as l_2
                val controlView = holder.f
                val pos = holder.bindingAdapterPosition
                val anchor = controlView.F
                // Rows 0 and 1 open a sub-menu at the same anchor, and any other row closes the
                // menu. The anchor must be non-null for rows 0 and 1 or the click throws.
                if (pos == 0) {
                    controlView.e(controlView.m, anchor!!)
                } else if (pos == 1) {
                    controlView.e(controlView.o, anchor!!)
                } else {
                    controlView.q.dismiss()
                }
            }

            6 -> {
                val controlView = (target as f_2).m
                val player = controlView.p0
                // This uses the same command check as kind 4; without it the builder is never
                // used.
                if (player != null && (player as a_2).Q0(29)) {
                    val parameters = (controlView.p0 as G_2).C1()
                    val currentPlayer = controlView.p0
                    val builder = i_2(parameters as j_2)
                    builder.b(3)
                    builder.d()
                    builder.f()
                    builder.h()
                    val newParameters = builder.a()
                    (currentPlayer as G_2).X1(newParameters)
                    controlView.q.dismiss()
                }
            }

            7 -> {
                val controller = target as x_2
                // g() runs before either animation starts, and a view with neither id only gets
                // that call.
                controller.g()
                if (view.id == R.id.thumbnail) {
                    controller.q.start()
                } else if (view.id == R.id.ripple) {
                    controller.r.start()
                }
            }

            8 -> {
                val delegate = target as d_2
                val editText = delegate.i
                // Nothing happens without an edit text; the text is cleared before p() runs so p()
                // sees the empty field.
                if (editText != null) {
                    val text = editText.text
                    if (text != null) {
                        text.clear()
                    }
                    delegate.p()
                }
            }

            9 -> {
                (target as P6.i_2).t()
            }

            10 -> {
                val delegate = target as v_2
                val textView = delegate.f
                if (textView != null) {
                    // The cursor position is read before the transformation changes, because
                    // swapping it moves the cursor, and it is put back afterwards.
                    val selectionEnd = textView.selectionEnd
                    val currentView = delegate.f
                    if (currentView != null && currentView.transformationMethod is PasswordTransformationMethod) {
                        delegate.f.transformationMethod = null
                    } else {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // TextView reports -1 when there is no selection, and that value is not
                    // restored.
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd)
                    }
                    delegate.p()
                }
            }

            11 -> {
                val fragment = target as PageLyricFragment
                // The flag is flipped first so the toast, the overlay alpha and the refresh all
                // follow the new state.
                fragment.isLocked = !fragment.isLocked
                val messageResId = if (fragment.isLocked) R.string.lock_on else R.string.lock_off
                val context = fragment.requireContext()
                ActivityNavigator.showToast(context, fragment.getString(messageResId))
                val binding = fragment.binding as LyricBinding?
                if (binding != null) {
                    // The overlay is drawn at half alpha while locked and fully opaque when
                    // unlocked.
                    binding.overlay.setAlpha(if (fragment.isLocked) 0.5f else 1.0f)
                }
                // On unlock, following is turned off before the lyric is shown at the player's
                // current position.
                if (!fragment.isLocked) {
                    fragment.isFollowing = false
                    fragment.showLyric(fragment.viewModel().player.currentPosition())
                }
            }

            12 -> {
                ComponentWebView.a(target as ComponentWebView, view)
            }

            13 -> {
                val it = target as SearchActivity
                val intent = Intent(it, WebViewActivity::class.java)
                // The URL and the name are fixed values read by the web view screen.
                intent.putExtra("url", "https://www.youtube.com/")
                intent.putExtra("webName", "Youtube")
                it.startActivity(intent)
            }

            14 -> {
                val activity = target as SelectSongsActivity
                val adapter = activity.songsAdapter
                // Selecting all is the action unless everything is already selected, in which case
                // the click clears the selection and the count goes to 0.
                if (!adapter.isAllSelected()) {
                    activity.viewModel().dispatch(SetNumberSongSelectedAction(adapter.selected.size))
                    adapter.selectAll()
                } else {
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

            17 -> {
                (target as MaterialDatePicker<*>).g()
                throw NullPointerException()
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
                // Every kind above 28 falls through to this branch.
                ComponentTextView.a(target as ComponentTextView, view)
            }
        }
    }
}
