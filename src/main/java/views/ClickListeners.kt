package views

import android.view.View

/** Runs [listener] with the tapped view. */
fun View.setClickListener(listener: (Any?) -> Any?) = setOnClickListener { listener(it) }
