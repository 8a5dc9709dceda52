package com.fenvano.ads.interstitial

/** The splash and pool callback: one class with the units' [callbacks.AdCallback]. */
typealias AdPoolCallback = callbacks.AdCallback
