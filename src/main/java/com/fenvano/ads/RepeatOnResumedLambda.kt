/*
 * Runs the load timeout only while the owner is resumed: a 23000 ms wait that is paused at 10 s
 * starts over from zero on resume.
 */
package com.fenvano.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fenvano.ads.interstitial.AdPoolCallback

suspend fun RepeatOnResumedLambda(lifecycleOwner: LifecycleOwner, adCallback: AdPoolCallback?){
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        LoadTimeoutLambda(adCallback)
    }
}
