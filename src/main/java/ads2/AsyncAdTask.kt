/*
 * Runs one deferred job on whatever thread executes it, picking the job by an integer tag. With
 * tag 1 it downloads a JSON object from a URL and stores the string under the requested key into a
 * shared reference. It then signals a condition so a thread waiting on the same lock can read that
 * result. Any other tag applies window decoration to an activity using two theme configurations.
 * The five untyped arguments are cast back in run, so each constructor must put them in the slots
 * that branch expects.
 */
package ads2

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import security.PublicKeyFetcher
import systembar.ThemeConfig
import systembar.WindowDecorator

/** Runs one of several deferred calls, selected by [type]. */
class AsyncAdTask : Runnable {
    /**
     * Selects the branch in run. Every value other than 1 falls to the window decoration branch.
     */
    val type: Int
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?
    val arg4: Any?
    val arg5: Any?

    constructor(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?, type: Int) {
        this.type = type
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
    }

    // Fetches the public key for [kid] and signals [condition] when done
    constructor(
        url: URL,
        result: Ref.ObjectRef<String?>,
        kid: String,
        lock: ReentrantLock,
        condition: Condition
    ) {
        // The key-fetch constructor stores kid in arg2 and result in arg3, matching the casts in
        // run rather than the parameter order.
        this.type = 1
        this.arg1 = url
        this.arg2 = kid
        this.arg3 = result
        this.arg4 = lock
        this.arg5 = condition
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            1 -> {
                val url = arg1 as URL
                val result = arg3 as Ref.ObjectRef<String?>
                val kid = arg2 as String
                val lock = arg4 as ReentrantLock
                val condition = arg5 as Condition

                val connection = url.openConnection() as HttpURLConnection
                try {
                    val jsonString = connection.inputStream.bufferedReader().readText()
                    connection.inputStream.close()
                    // optString gives an empty string, not null, when the key is absent; on any
                    // exception result keeps its previous value.
                    result.element = JSONObject(jsonString).optString(kid)
                } catch (e: Exception) {
                    Log.d(PublicKeyFetcher::class.java.name, e.message ?: "Error getting public key")
                } finally {
                    connection.disconnect()
                    // Signalling in finally wakes the waiter whether or not the download
                    // succeeded, and signal requires the lock to be held.
                    lock.withLock {
                        condition.signal()
                    }
                }
            }
            else -> {
                val instance = arg1 as WindowDecorator
                val darkStatusBarColor = arg2 as ThemeConfig
                val darkButtonsColor = arg3 as ThemeConfig
                val activity = arg4 as FragmentActivity
                val rootView = arg5 as View
                // Each isLight flag is computed against the root view's resources and passed
                // alongside its own ThemeConfig.
                instance.decorate(
                    darkStatusBarColor,
                    darkButtonsColor,
                    activity.window,
                    rootView,
                    darkStatusBarColor.isLight(rootView.resources),
                    darkButtonsColor.isLight(rootView.resources)
                )
            }
        }
    }
}
