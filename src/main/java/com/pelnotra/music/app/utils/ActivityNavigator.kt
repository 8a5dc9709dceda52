package com.pelnotra.music.app.utils

import android.util.Log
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
}
