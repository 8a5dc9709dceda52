/*
 * Stand-in for Vungle's ad view click handlers (com.vungle:vungle-ads), not served here: only the members
 * the app's merged click listener (app/ui/clicks/ClickDispatcher.kt) calls. No Vungle ad is ever shown,
 * so a click does nothing.
 */
package com.vungle.ads.internal.ui.view

import android.view.View
import com.vungle.ads.internal.n1_2

object k_2 {
    fun a(target: n1_2, view: View) {}
}

class m_2 {
    companion object {
        fun a(target: m_2, view: View) {}
    }
}
