package app.functions

import app.equalizer2.ApplyPresetAction
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ChangeEffectsPage
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.ChangeEQPage
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType

/*
 * Declared until the first-commit app/functions/PaywallCallback.kt comes in (it waits for the
 * serialization, OkHttp and ad kinds' libraries): its two equalizer kinds only, as that file writes
 * them. 14: the effects page takes the reverb; else: the preset goes through the page's pro check
 * (`checkPaywall` is `guardProFeature`, `PresetCallback` `ApplyPresetAction`). Delete this file when
 * that one builds.
 */
class PaywallCallback(val kind: Int, val target: Any?, val arg: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        14 -> (target as ChangeEffectsPage).selectReverb(arg as ReverbPresetType)
        else -> {
            val page = target as ChangeEQPage
            val preset = arg as PresetType
            page.guardProFeature(preset.paywallPlacement, preset.needPro, ApplyPresetAction(preset, page, false))
        }
    }
}
