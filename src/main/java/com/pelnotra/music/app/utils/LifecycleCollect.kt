package com.pelnotra.music.app.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs [block] each time the owner is started, cancelling it when it stops. */
fun LifecycleOwner.collectOnLifecycle(block: suspend CoroutineScope.() -> Unit) {
    // Each start runs block from the beginning again, and each stop cancels it; the outer launch
    // ends only when the owner is destroyed.
    lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED, block) }
}
