/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), not served here: only the
 * members the app calls. A recorded exception is kept in [recorded]; nothing is sent.
 */
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val recorded = mutableListOf<Throwable>()

    fun recordException(throwable: Throwable) {
        recorded += throwable
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
