/*
 * Stand-in for Vungle's ad view internals (com.vungle:vungle-ads), not served here: only the type the
 * app's merged click listener (app/ui/clicks/ClickDispatcher.kt) names. No Vungle ad is ever shown.
 */
package com.vungle.ads.internal

class n1_2
