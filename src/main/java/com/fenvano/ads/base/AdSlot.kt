package com.fenvano.ads.base

import kotlinx.coroutines.flow.MutableStateFlow

/** What every ad unit of the `com.fenvano.ads` stack holds: the loaded ad, when it came, and its status. */
abstract class AdSlot<T> {
    var ad: T? = null
    var loadedAt = 0L
    val status = MutableStateFlow(AdStatus.None)
    /**
     * This is the same flow as status, not a copy.
     */
    val mutableStatus get() = status

    /** A unit loads again unless it is loading or holds a ready ad. */
    fun needsLoad(): Boolean = status.value != AdStatus.Loading && !isReady()

    /**
     * A Ready status with a null ad does not count as ready, so needsLoad returns true.
     */
    fun isReady(): Boolean = status.value == AdStatus.Ready && ad != null
}

/** The status of a pool from its units': Ready if one is, else Loading, Shown, Failure, None in that order. */
fun poolStatus(units: List<AdStatus>): AdStatus =
    listOf(AdStatus.Ready, AdStatus.Loading, AdStatus.Shown, AdStatus.Failure).firstOrNull { it in units } ?: AdStatus.None
