/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging) (its Task is play-services-tasks',
 * on the classpath with Play review), not served here: only the members the app calls. Offline it delivers
 * nothing by itself: no message arrives and the token request never completes. A test builds a
 * [RemoteMessage] and hands it to the service.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}
    open fun onNewToken(token: String) {}
    override fun onBind(intent: Intent?): IBinder? = null
}

class RemoteMessage private constructor(val data: Map<String, String>) {
    /**
     * The recipient is dropped, where Firebase's builder keeps it as the message's destination.
     */
    class Builder(@Suppress("UNUSED_PARAMETER") to: String) {
        private val data = LinkedHashMap<String, String>()
        fun addData(key: String, value: String) = apply { data[key] = value }
        fun build() = RemoteMessage(data.toMap())
    }
}

class FirebaseMessaging private constructor() {
    /** The registration token: a request that never completes offline. */
    val token: Task<String> = TaskCompletionSource<String>().task

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
