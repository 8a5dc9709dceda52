/*
 * Implements a no-argument action whose branch is picked by kind, with target and arg cast to that
 * branch's expected types on every call. The branches open dialogs or screens, start a product
 * query, select an effect preset, or run an equalizer preset through a pro-feature gate. Any kind
 * without its own branch falls to the equalizer gate, so in that case target must be a
 * ChangeEQPage and arg a PresetType.
 */
package app.functions

import analytics.EventLogger
import android.app.Activity
import android.content.Intent
import android.util.Pair
import billing.BillingManager
import com.pelnotra.music.app.ui.activity.ActivityGuideBgPermission
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ChangeEffectsPage
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.ChangeEQPage
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.dialog.AskBackgroundPlayPermissionDialog
import com.pelnotra.music.app.ui.dialog.PlayerBottomSheet
import com.pelnotra.music.app.ui.dialog.QueueSongListMoreDialog
import com.pelnotra.music.app.utils.ActivityNavigator
import equalizer.PresetCallback
import kotlin.jvm.internal.Ref
import model.Song
import player.PlayerSheetEvent

// No-argument callback shared by many call sites; kind picks the behaviour, target and arg are its captured values.
class PaywallCallback(val kind: Int, val target: Any?, val arg: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        1 -> {
            val fragment = target as PageSongs
            val list = com.bumptech.glide.d_2.s(arg as Song)
            val activity = fragment.requireActivity()
            ActivityNavigator.showSongsMoreDialog(activity, list)
            Unit
        }
        9 -> {
            val dialogRef = target as Ref.ObjectRef<*>
            val sheet = arg as PlayerBottomSheet
            // The dialog is held in a Ref, so it may still be null here, and in that case only the
            // queue event is sent.
            val dialog = dialogRef.element as QueueSongListMoreDialog?
            dialog?.dismiss()
            sheet.onEvent(PlayerSheetEvent.QUEUE)
            Unit
        }
        10 -> {
            ActivityNavigator.navigate(target as Activity, arg as Class<out Activity>)
            Unit
        }
        // Returns whatever startActivity returns rather than an explicit Unit.
        11 -> (target as Activity).startActivity(arg as Intent)
        12 -> {
            val manager = target as BillingManager
            val products = arg as List<*>
            // Queries the listed products under the in-app product type.
            BillingManager.queryProducts(manager, products, "inapp", com.unity3d.ads.core.data.repository.b_2(manager, 8))
            Unit
        }
        13 -> {
            val dialogRef = target as Ref.ObjectRef<*>
            val activity = arg as BaseActivity<*>
            EventLogger.logEvent("allow_bg_playback_click", mapOf("button_name" to "grant"))
            val dialog = dialogRef.element as AskBackgroundPlayPermissionDialog?
            dialog?.dismiss()
            ActivityNavigator.navigate(activity, ActivityGuideBgPermission::class.java)
            // The flag is recorded on the activity only after the guide screen has been launched.
            activity.openedBgPermissionGuide = true
            Unit
        }
        14 -> {
            (target as ChangeEffectsPage).selectReverb(arg as ReverbPresetType)
            Unit
        }
        else -> {
            val page = target as ChangeEQPage
            val preset = arg as PresetType
            // Every kind without its own branch ends here. The preset's own placement and pro flag
            // decide the gate, and the callback receives the preset, the page and false.
            page.guardProFeature(preset.paywallPlacement, preset.needPro, PresetCallback(preset, page, false))
            Unit
        }
    }
}
