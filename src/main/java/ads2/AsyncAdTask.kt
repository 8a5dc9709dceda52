package ads2

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.p_2
import com.applovin.impl.E_2
import com.applovin.impl.c3_2
import com.applovin.impl.f1
import com.applovin.impl.g3_2
import com.applovin.impl.l6_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.r2_2
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinAd
import com.vungle.ads.internal.ui.view.n_2
import com.vungle.ads.internal.ui.x_2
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
     * Selects the branch in run. Every value outside 0..6 falls to the window decoration branch.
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
        // Always type 1. The slots hold url, kid, result, lock and condition, and the type 1
        // branch casts them back by slot.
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
            // The casts in branches 0 and 2 to 6 are nullable, so null slots are passed on
            // unchanged. Only a non-null value of the wrong type throws.
            0 -> {
                val target = arg1 as n_2?
                val text = arg2 as String?
                val client = arg3 as x_2?
                val webView = arg4 as WebView?
                val uri = arg5 as Uri?
                x_2.a(target, text, client, webView, uri)
            }
            1 -> {
                val url = arg1 as URL
                // The result is in arg3 and kid is in arg2, the reverse of the constructor's
                // parameter order.
                val result = arg3 as Ref.ObjectRef<String?>
                val kid = arg2 as String
                val lock = arg4 as ReentrantLock
                val condition = arg5 as Condition

                val connection = url.openConnection() as HttpURLConnection
                try {
                    val jsonString = connection.inputStream.bufferedReader().readText()
                    connection.inputStream.close()
                    // optString gives an empty string when kid is absent. On an exception, result
                    // keeps whatever it held before.
                    result.element = JSONObject(jsonString).optString(kid)
                } catch (e: Exception) {
                    Log.d(PublicKeyFetcher::class.java.name, e.message ?: "Error getting public key")
                } finally {
                    connection.disconnect()
                    // Signalling in finally wakes the waiting thread on failure as well as on
                    // success. signal requires the lock to be held.
                    lock.withLock {
                        condition.signal()
                    }
                }
            }
            2 -> {
                val instance = arg1 as f1?
                val view = arg2 as View?
                val frame = arg3 as FrameLayout?
                val viewTreeObserver = arg4 as ViewTreeObserver?
                val f1Action = arg5 as E_2?
                f1.a(instance, view, frame, viewTreeObserver, f1Action)
            }
            3 -> {
                val serviceInstance = arg1 as l6_2?
                val adUnitId = arg2 as String?
                val selectedDemandPartner = arg3 as c3_2?
                val activity = arg4 as Activity?
                val adFormat = arg5 as MaxAdFormat?
                l6_2.e(
                    serviceInstance,
                    adUnitId,
                    selectedDemandPartner,
                    activity,
                    adFormat
                )
            }
            4 -> {
                val serviceImplInstance = arg1 as MediationServiceImpl?
                val serviceInstance = arg2 as g3_2?
                val localExtras = arg3 as Map<String, Any>?
                val serverParameters = arg4 as Map<String, Any>?
                val activity = arg5 as Activity?
                MediationServiceImpl.c(serviceImplInstance, serviceInstance, localExtras, serverParameters, activity)
            }
            5 -> {
                val adInstance = arg1 as r2_2?
                val adLoaderInstance = arg2 as p_2?
                val ad = arg3 as AppLovinAd?
                val parentView = arg4 as ViewGroup?
                val activity = arg5 as Activity?
                r2_2.f(adInstance, adLoaderInstance, ad, parentView, activity)
            }
            6 -> {
                val eventServiceImpl = arg1 as EventServiceImpl?
                val eventType = arg2 as String?
                val eventParameters = arg3 as Map<String, Any>?
                val postBackUrls = arg4 as Map<String, Any>?
                val customData = arg5 as Map<String, Any>?
                EventServiceImpl.b(eventServiceImpl, eventType, eventParameters, postBackUrls, customData)
            }
            else -> {
                // Slots 2 and 3 are ThemeConfig values. Their isLight against the root view's
                // resources gives the two light flags passed to decorate.
                val instance = arg1 as WindowDecorator
                val darkStatusBarColor = arg2 as ThemeConfig
                val darkButtonsColor = arg3 as ThemeConfig
                val activity = arg4 as FragmentActivity
                val rootView = arg5 as View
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
