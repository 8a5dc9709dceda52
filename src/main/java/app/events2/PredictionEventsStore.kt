/*
 * Keeps the two event-name sets that gate app event prediction and decides for each activity
 * whether click tracking runs. fetchAndApply reads the raw settings string and passes it to
 * parseEvents, which fills productionEvents and eligibleEvents. If either set then has entries,
 * fetchAndApply loads the prediction model file into EventPredictor and re-checks the current
 * activity through processActivity. processActivity starts tracking only when enabled is true, the
 * predictor reports initialized and a set is non-empty, and it stops tracking in every other case.
 * Each entry point returns at once when ErrorHandler has disabled this object.
 */
package app.events2

import android.app.Activity
import app.dispatch.IndexedRunnable
import app.errors.ErrorHandler
import app.lifecycle.ActivityTracker
import app.models.ModelStore
import app.tracking.Widget04Updater
import com.facebook.appevents.ml.ModelManager.Task
import com.facebook.i_2
import com.facebook.internal.w_2
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

object PredictionEventsStore {
    /**
     * Master switch read by processActivity; while it is false, every activity passed in has its
     * tracking stopped.
     */
    @JvmField
    val enabled = AtomicBoolean(false)
    /**
     * Filled from the production_events array. LinkedHashSet keeps first-seen order and drops
     * duplicates, and nothing shown here ever removes entries.
     */
    @JvmField
    val productionEvents: MutableSet<String> = LinkedHashSet()
    @JvmField
    val eligibleEvents: MutableSet<String> = LinkedHashSet()

    // Schedules a background task on the SDK executor
    @JvmStatic
    @Synchronized
    fun scheduleFetch() {
        if (ErrorHandler.isDisabled(PredictionEventsStore::class.java)) {
            return
        }

        // Any failure, whether from obtaining the executor or from submitting the task, is
        // reported to ErrorHandler instead of propagating to the caller.
        try {
            val executor = i_2.c()
            executor.execute(IndexedRunnable(7))
        } catch (e: Throwable) {
            ErrorHandler.handleThrowable(PredictionEventsStore::class.java, e)
        }

    }

    @JvmStatic
    fun processActivity(activity: Activity) {
        if (ErrorHandler.isDisabled(PredictionEventsStore::class.java)) {
            return
        }

        // Ordinary exceptions are swallowed silently because the Exception catch comes first; only
        // other Throwables, such as Errors, reach ErrorHandler.
        try {
            if (enabled.get()) {
                // The predictor state is read under its own crash guard
                var initialized = false
                // If EventPredictor is disabled or reading its flag throws, initialized stays
                // false and the method falls through to stopTracking.
                if (!ErrorHandler.isDisabled(EventPredictor::class.java)) {
                    try {
                        initialized = EventPredictor.initialized
                    } catch (e: Throwable) {
                        ErrorHandler.handleThrowable(EventPredictor::class.java, e)
                    }
                }
                if (initialized && (!productionEvents.isEmpty() || !eligibleEvents.isEmpty())) {
                    val currentTracker = EventsConfig.activityMap
                    Widget04Updater.startTracking(activity)
                    return
                }
            }
            // Reached when enabled is false, the predictor is not initialized, or both sets are
            // empty.
            val currentTracker = EventsConfig.activityMap
            Widget04Updater.stopTracking(activity)
        } catch (ignored: Exception) {
        } catch (e: Throwable) {
            ErrorHandler.handleThrowable(PredictionEventsStore::class.java, e)
        }

    }

    fun fetchAndApply() {
        if (ErrorHandler.isDisabled(this)) {
            return
        }

        try {
            val appSetting = w_2.k(i_2.b(), false)
            // A missing settings object or a missing raw string ends the fetch with both sets
            // untouched.
            if (appSetting != null) {
                val rawResponse = appSetting.k
                if (rawResponse != null) {
                    parseEvents(rawResponse)
                    // The model is loaded only when there is at least one event name to act on, so
                    // an empty response never initializes EventPredictor.
                    if (!productionEvents.isEmpty() || !eligibleEvents.isEmpty()) {
                        val prediction = ModelStore.getFile(Task.MTML_APP_EVENT_PREDICTION)
                        if (prediction != null) {
                            EventPredictor.initialize(prediction)
                            // Re-evaluating the current activity lets tracking start now instead
                            // of on the next activity; if the weak reference is absent or cleared,
                            // nothing happens.
                            val currentActivityReference = ActivityTracker.currentActivityRef
                            val currentActivity = currentActivityReference?.get() as Activity?
                            currentActivity?.let { processActivity(it) }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        } catch (e: Throwable) {
            ErrorHandler.handleThrowable(this, e)
        }

    }

    fun parseEvents(rawResponse: String) {
        if (ErrorHandler.isDisabled(this)) {
            return
        }

        try {
            // For {"production_events":["a","b"]} this adds a and b to productionEvents and skips
            // the missing eligible key. Malformed JSON or a non-array value throws JSONException,
            // which is swallowed, so names added before the failure remain.
            val jsonObject = JSONObject(rawResponse)
            if (jsonObject.has("production_events")) {
                val array = jsonObject.getJSONArray("production_events")
                var i = 0
                while (i < array.length()) {
                    productionEvents.add(array.getString(i))
                    i++
                }
            }
            if (jsonObject.has("eligible_for_prediction_events")) {
                val array = jsonObject.getJSONArray("eligible_for_prediction_events")
                var i = 0
                while (i < array.length()) {
                    eligibleEvents.add(array.getString(i))
                    i++
                }
            }
        } catch (ignored: Exception) {
        } catch (e: Throwable) {
            ErrorHandler.handleThrowable(this, e)
        }

    }
}
