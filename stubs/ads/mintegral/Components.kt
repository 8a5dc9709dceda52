/*
 * Stand-in for Mintegral's dynamic ad views (com.mbridge.msdk), not served here: only the click handlers
 * the app's merged click listener (app/ui/clicks/ClickDispatcher.kt) calls. No Mintegral ad is ever shown,
 * so a click does nothing.
 */
package com.mbridge.msdk.config.dynamic.baseview

import android.view.View

class ComponentButton { companion object { fun a(target: ComponentButton, view: View) {} } }
class ComponentFrameLayout { companion object { fun a(target: ComponentFrameLayout, view: View) {} } }
class ComponentGridView { companion object { fun a(target: ComponentGridView, view: View) {} } }
class ComponentHorizontalScrollView { companion object { fun a(target: ComponentHorizontalScrollView, view: View) {} } }
class ComponentImageView { companion object { fun a(target: ComponentImageView, view: View) {} } }
class ComponentInduceClickView { companion object { fun a(target: ComponentInduceClickView, view: View) {} } }
class ComponentLinearLayout { companion object { fun a(target: ComponentLinearLayout, view: View) {} } }
class ComponentListView { companion object { fun a(target: ComponentListView, view: View) {} } }
class ComponentRelativeLayout { companion object { fun a(target: ComponentRelativeLayout, view: View) {} } }
class ComponentScrollView { companion object { fun a(target: ComponentScrollView, view: View) {} } }
class ComponentTextView { companion object { fun a(target: ComponentTextView, view: View) {} } }
