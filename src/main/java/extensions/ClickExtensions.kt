package extensions

import android.view.View

/** Runs [action] with the clicked view. */
fun View.setOnClickAction(action: (View) -> Unit) = setOnClickListener { action(it) }
