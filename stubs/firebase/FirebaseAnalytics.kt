/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), not served here: only the
 * members the app calls. Nothing is sent; the app's own `analytics.Analytics` keeps each event it logs.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    /**
     * Drops the event, where Firebase Analytics would queue and upload it.
     */
    fun logEvent(name: String, params: Bundle?) {}

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
