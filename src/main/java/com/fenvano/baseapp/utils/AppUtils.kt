package com.fenvano.baseapp.utils

import android.view.View
import extensions.setOnSafeClickListener as safeClick

/** The app's helpers, under the name the rate-us module imports. */
typealias AppUtils = util.AppUtils

/** The safe click (see extensions.setOnSafeClickListener), under the rate-us module's package. */
fun View.setOnSafeClickListener(action: (View) -> Unit) = safeClick(action = action)
