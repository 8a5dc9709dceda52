package com.unity3d.ads.core.data.repository

import com.pelnotra.music.app.ui.activity.equalizer.change_eq.ChangeEQPage

/** The app's own action under this name (not Unity's): kind 14 switches the equalizer page to 10 bands. */
class b_2(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 14) (target as ChangeEQPage).viewModel.changeBandCount(10)
    }
}
