/*
 * Stand-in for Firebase's core (com.google.firebase:firebase-common), not served here: only the members the
 * app calls. The default app is this process's Application, as firebase-common's start-up provider would set
 * it up (Robolectric starts no manifest providers, so the stand-in takes the Application itself).
 */
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private val default by lazy {
            FirebaseApp(Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
        }

        @JvmStatic
        fun getInstance(): FirebaseApp = default
    }
}
