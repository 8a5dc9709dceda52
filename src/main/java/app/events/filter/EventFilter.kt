/*
 * Keeps a set of deprecated event names and a list of deprecated parameters, and strips events
 * from a batch by name. loadDeprecatedEvents fills both from a JSON string read from the object
 * returned by w_2.k. removeDeprecatedEvents drops matching events only while enabled is true. Both
 * methods return at once while ErrorHandler reports a crash state.
 */
package app.events.filter

import app.crash.ErrorHandler
import com.facebook.appevents.AppEvent
import com.facebook.i_2
import com.facebook.internal.G_2
import com.facebook.internal.w_2
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashSet

object EventFilter {
    @JvmField
    val deprecatedParams = ArrayList<ItemList>()
    @JvmField
    val deprecatedEventNames = HashSet<String>()
    @JvmField
    var enabled = false

    @JvmStatic
    fun removeDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (ErrorHandler.isCrashing(EventFilter::class.java)) {
            return
        }
        try {
            if (enabled) {
                // Removing through the iterator edits the caller's list in place without a
                // ConcurrentModificationException.
                val i = events.iterator()
                while (i.hasNext()) {
                    val event = i.next()
                    if (deprecatedEventNames.contains(event.name)) {
                        i.remove()
                    }
                }
            }
        } catch (th: Throwable) {
            ErrorHandler.handleThrowable(EventFilter::class.java, th)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (ErrorHandler.isCrashing(this)) {
            return
        }
        try {
            val it = w_2.k(i_2.b(), false) ?: return
            if (it.l != null && it.l!!.isNotEmpty()) {
                val settings = JSONObject(it.l)
                deprecatedParams.clear()
                for (key in settings.keys()) {
                    val jsonObject = settings.getJSONObject(key)
                    jsonObject?.let { obj ->
                        if (obj.optBoolean("is_deprecated_event")) {
                            deprecatedEventNames.add(key)
                        } else {
                            val param = obj.optJSONArray("deprecated_param")
                            val itemListData = ItemList()
                            itemListData.items = ArrayList()
                            itemListData.name = key
                            if (param != null) {
                                itemListData.items = G_2.f(param)
                            }
                            deprecatedParams.add(itemListData)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any Exception, such as malformed JSON, ends loading without a report; only other
            // Throwables reach ErrorHandler.
            return
        }catch (th: Throwable) {
            ErrorHandler.handleThrowable(this, th)
        }
    }
}
