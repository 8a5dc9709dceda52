package w4

import android.view.View
import extensions.setOnSafeClickListener

/** A safe click (see extensions.setOnSafeClickListener) running a one-argument callback with the view. */
fun View.setSafeOnClickListener(action: (View) -> Unit) = setOnSafeClickListener(action = action)

/** A safe click running [action] with the view (the scan screens' click callbacks). */
fun View.setClickAction(action: (View) -> Any?) = setOnSafeClickListener(action = { action(it) })
