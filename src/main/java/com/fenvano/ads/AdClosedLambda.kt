/*
 * Waits adClosedDelayMillis, then sets SplashIntersAds.isIdle back to true.
 */
package com.fenvano.ads

import kotlinx.coroutines.delay

suspend fun AdClosedLambda(){
    delay(SplashIntersAds.adClosedDelayMillis)
    SplashIntersAds.isIdle = true
}
