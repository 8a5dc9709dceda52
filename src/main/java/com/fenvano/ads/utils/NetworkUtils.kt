package com.fenvano.ads.utils

import kotlinx.coroutines.coroutineScope

/** The offline check before the splash ad. */
object NetworkUtils {
    /**
     * The probe runs in its own scope, so the caller suspends until it answers.
     */
    suspend fun isNetworkAvailable(): Boolean = coroutineScope { hasInternetProbe() }
}
