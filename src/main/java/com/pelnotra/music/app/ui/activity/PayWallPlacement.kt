package com.pelnotra.music.app.ui.activity

/** Where the paywall was opened from; placement goes to the paywall as "extra_placement". */
enum class PayWallPlacement(val placement: String) {
    Icon("icon")
}
