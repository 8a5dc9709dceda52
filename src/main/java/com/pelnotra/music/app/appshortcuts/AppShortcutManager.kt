package com.pelnotra.music.app.appshortcuts

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

/** The app's home-screen shortcuts: [refresh] publishes them again, drawn in the current theme. */
class AppShortcutManager(private val context: Context) {
    fun refresh() {
        // The current dynamic shortcuts are published again unchanged, so they are drawn anew.
        ShortcutManagerCompat.updateShortcuts(context, ShortcutManagerCompat.getDynamicShortcuts(context))
    }
}
