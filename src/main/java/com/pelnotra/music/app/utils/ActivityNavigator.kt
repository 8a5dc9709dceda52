package com.pelnotra.music.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ActivityNavigator {
    /** Runs block in scope; a failure goes to onError instead of ending the scope. */
    fun launchSafely(scope: CoroutineScope, onError: (Throwable) -> Unit, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch {
            try {
                block()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("ActivityNavigator", "task failed", e)
                onError(e)
            }
        }

    /** The last segment of a folder path: "/storage/Music" gives "Music". */
    fun getFolderName(folderPath: String): String = folderPath.substringAfterLast('/')

    fun navigate(activity: Activity, screen: Class<out Activity>) = activity.startActivity(Intent(activity, screen))

    fun showToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
