/*
 * Stand-in for Mintegral's dynamic-view style component (com.mbridge.msdk), not served here: only the member
 * the app's merged click listener (app/ui/clicks/ClickDispatcher.kt) calls. No Mintegral ad is ever shown,
 * so a click does nothing.
 */
package com.mbridge.msdk.config.component.style

import android.view.View

class StyleCpt {
    companion object {
        fun j(target: StyleCpt, view: View) {}
    }
}
