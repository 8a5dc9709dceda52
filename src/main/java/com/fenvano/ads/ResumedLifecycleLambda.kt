/*
 * Collects pool statuses only while the owner is resumed. A pause cancels any show still in its
 * delay, and collection starts afresh on each resume.
 */
package com.fenvano.ads

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fenvano.ads.interstitial.AdPoolCallback

suspend fun ResumedLifecycleLambda(lifecycleOwner: LifecycleOwner, activity: Activity, adCallback: AdPoolCallback?, context: Context){
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        AdSplashGateLambda(activity, adCallback, context);
    }
}
