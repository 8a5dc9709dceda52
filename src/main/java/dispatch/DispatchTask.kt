package dispatch

import eventbus.EventBus
import app.collections.readonly.ListUtils
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.C0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.ChangeEQPage
import com.unity3d.ads.InitializationListener
import com.unity3d.services.core.properties.SdkProperties
import com.vungle.ads.internal.util.i_2
import com.vungle.ads.internal.util.j_2
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * One Runnable for several posted jobs; kind selects the job, and index and payload mean something
 * different in each.
 */
class DispatchTask(
    val index: Int,
    val kind: Int,
    val target: Any,
    val payload: Any?
) : Runnable {


    override fun run() {
        when (kind) {
            0 -> i_2.a(target as j_2, payload as Bitmap, index)
            1 -> {
                for (listenerHolder in target as CopyOnWriteArraySet<K0.k_2<Any?>>) {
                    // Holders flagged d are skipped, so each live holder is notified once per run.
                    if (!listenerHolder.d) {
                        // An index of -1 means no flag is set on the holder before it is notified.
                        if (index != -1) {
                            listenerHolder.b.b(index)
                        }
                        listenerHolder.c = true
                        (payload as K0.i_2<Any?>).invoke(listenerHolder.a)
                    }
                }
            }

            2 -> {
                val eventBus = target as EventBus
                // index and payload go to the dispatcher as they are, with no check here.
                eventBus.dispatcher.dispatch(index, payload)
            }

            3 -> {
                MaxAdPlacer.b(target as MaxAdPlacer, index, payload as Collection<*>)
            }

            4 -> SdkProperties.d(
                target as InitializationListener,
                index,
                payload as String?
            )

            5 -> {
                val recyclerView = target as RecyclerView
                val layoutManager = recyclerView.layoutManager
                // Without a LinearLayoutManager no view is found and nothing scrolls.
                val linearLayoutManager =
                    if (layoutManager is LinearLayoutManager) layoutManager else null
                val findViewByPosition =
                    linearLayoutManager?.findViewByPosition(index)
                if (findViewByPosition !== null) {
                    val calculateDistanceToFinalSnap = (payload as C0_2?)!!.calculateDistanceToFinalSnap(
                        linearLayoutManager,
                        findViewByPosition
                    )
                    if (calculateDistanceToFinalSnap != null) {
                        val distanceY = ListUtils.getOrNull(1, calculateDistanceToFinalSnap)
                        // Scrolls only when some distance is non-zero; with both at 0 the item
                        // already sits at the snap point.
                        if (distanceY == 0) {
                            val distanceX =
                                ListUtils.getOrNull(0, calculateDistanceToFinalSnap)
                            if (distanceX != 0) {
                                recyclerView.k0(
                                    calculateDistanceToFinalSnap[0],
                                    calculateDistanceToFinalSnap[1],
                                    false
                                )
                            }
                        } else {
                            recyclerView.k0(
                                calculateDistanceToFinalSnap[0],
                                calculateDistanceToFinalSnap[1],
                                false
                            )
                        }
                    }
                }
            }

            6 -> {
                val activityResultRegistryImpl = target as l.j_2
                val serializable = (payload as g9.a_2<*>).b as Serializable
                val requestCode = index
                val str = activityResultRegistryImpl.a[requestCode] as String?
                if (str != null) {
                    val activityResultLauncherHolder =
                        activityResultRegistryImpl.e[str] as n.e_2<Any?>?
                    val activityResultCallback: n.a_2<Any?>? =
                        activityResultLauncherHolder?.a
                    // With no callback registered, the result is kept under its key to be
                    // delivered later.
                    if (activityResultCallback == null) {
                        activityResultRegistryImpl.g.remove(str)
                        activityResultRegistryImpl.f[str] = serializable
                    } else if (activityResultRegistryImpl.d.remove(str)) {
                        activityResultCallback.onActivityResult(serializable)
                    }
                }
            }

            7 -> {
                val activityResultRegistryImpl2 = target as l.j_2
                val sendIntentException = payload as IntentSender.SendIntentException
                // Wraps the send failure in a result Intent so the caller gets it as a normal
                // activity result.
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        sendIntentException
                    )
                // Result code 0 reports the request as cancelled.
                activityResultRegistryImpl2.a(index, 0, intent)
            }

            else -> {
                val changeEQView = target as ChangeEQPage
                val linearLayout = payload as LinearLayout
                // Resizes only after all index band views exist, so partial lists are left alone.
                if (changeEQView.bandViews.size == index) {
                    val def = 50f
                    // For 10 bands at density 2.0 this is 100 px each, 1000 px in total.
                    val totalWidth =
                        (changeEQView.resources.displayMetrics.density * def).toInt() * index
                    // Bands share the row evenly when they fit, otherwise each keeps a fixed width
                    val fitsWidth = totalWidth < linearLayout.width
                    for (view in changeEQView.bandViews) {
                        view.layoutParams = LinearLayout.LayoutParams(
                            if (fitsWidth) 0 else (changeEQView.resources.displayMetrics.density * def)
                                .toInt(), ViewGroup.LayoutParams.MATCH_PARENT,
                            if (fitsWidth) 1.0f else 0.0f
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds a kind 0 task, which passes the bitmap and index to i_2.a.
     */
    constructor(target: j_2, bitmap: Bitmap?, index: Int) : this(index, 0, target, bitmap)
}
