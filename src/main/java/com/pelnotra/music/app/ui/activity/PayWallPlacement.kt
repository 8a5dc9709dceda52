package com.pelnotra.music.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Where the paywall was opened from; placement goes to the paywall as "extra_placement". */
enum class PayWallPlacement(val placement: String) {
    /**
     * These strings are what the purchase events report as the placement.
     */
    Icon("icon"),
    ThemeImage("theme_image"),
    MusicPlayerStyle("music_player_style"),
    Equalizer("equalizer"),
    Trial("trial")
}

/** Opens PWActivity for a placement; the result is true when the paywall closed with a purchase. */
class OpenPayWall : ActivityResultContract<PayWallPlacement, Boolean>() {
    override fun createIntent(context: Context, input: PayWallPlacement): Intent =
        Intent(context, PWActivity::class.java).putExtra("extra_placement", input.placement)

    /**
     * Only RESULT_OK counts as a purchase. Back presses and other exits give false, and the
     * returned intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
