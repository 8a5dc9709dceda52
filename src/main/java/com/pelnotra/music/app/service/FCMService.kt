/*
 * Passes Firebase Cloud Messaging callbacks to the Adjust SDK. Each new registration token is set
 * as Adjust's push token. Any non-empty data payload goes to Adjust's uninstall-detection payload
 * check.
 */
package com.pelnotra.music.app.service

import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.Util
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FCMService : FirebaseMessagingService() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages with no data payload, such as notification-only ones, skip the Adjust check
        // entirely.
        if (remoteMessage.data.isNotEmpty()) {
            Util.isAdjustUninstallDetectionPayload(remoteMessage.data)
        }
    }


    override fun onNewToken(token: String) {
        Adjust.setPushToken(token, applicationContext)
        Log.e("@@@XXX", "onNewToken FCM = $token")
    }



    override fun onCreate() {
        super.onCreate()
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            val token = if (it.isSuccessful) it.result else null
        }
    }
}
