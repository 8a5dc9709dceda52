package views

import android.view.View

/** Runs [listener] with the tapped view. */
fun View.setClickListener(listener: (View) -> Any?) = setOnClickListener { listener(it) }
