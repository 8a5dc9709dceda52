/*
 * Stand-in for Mintegral's dynamic ad web view (com.mbridge.msdk), not served here: only the click handler
 * the app's merged click listener (app/ui/clicks/ClickDispatcher.kt) calls. It is never shown.
 */
package com.mbridge.msdk.config.dynamic.baseview.webview

import android.view.View

class ComponentWebView {
    companion object {
        fun a(target: ComponentWebView, view: View) {}
    }
}
