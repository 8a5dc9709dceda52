package com.fenvano.ads

/** The splash interstitial's state as [com.fenvano.ads.SplashAdsManager] names it: the one ad status. */
typealias IntersAdsState = com.fenvano.ads.base.AdStatus
