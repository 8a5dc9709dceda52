/*
 * Runs one click action of the add-widget screen, chosen by mode. Modes 0 and 3 to 6 each pin one
 * widget provider with its own request code, unless the guide must be shown first. Mode 1 always
 * shows the guide and mode 2 goes back. Any other mode requests the main widgets provider through
 * the system pin API. The guide is the fallback wherever pinning can't be requested.
 */
package app.ui.callbacks

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import com.pelnotra.music.app.receiver.MyWidgetPinnedReceiver
import com.pelnotra.music.app.receiver.widgets.MusicWidget02Provider
import com.pelnotra.music.app.receiver.widgets.MusicWidget03Provider
import com.pelnotra.music.app.receiver.widgets.MusicWidget04Provider
import com.pelnotra.music.app.receiver.widgets.MusicWidget05Provider
import com.pelnotra.music.app.receiver.widgets.MusicWidget06Provider
import com.pelnotra.music.app.receiver.widgets.MusicWidgetsProvider
import com.pelnotra.music.app.ui.activity.AddWidgetActivity
import functions.Callback1
import widget.WidgetHelper

// Click actions of the add-widget screen; the mode selects which widget is requested.
class AddWidgetActionHandler(private val activity: AddWidgetActivity, private val mode: Int) : Callback1 {

    override fun invoke(param: Any?): Any = when (mode) {
        // Request codes follow the provider number: 10105 goes with provider 05 and 10102 with
        // provider 02. The guide check comes first in every pinning mode.
        0 -> if (AddWidgetActivity.shouldShowAddWidgetGuide()) activity.showAddWidgetGuide() else activity.requestPinWidget(10105, MusicWidget05Provider::class.java)
        1 -> activity.showAddWidgetGuide()
        2 -> activity.onBackPressed()
        3 -> if (AddWidgetActivity.shouldShowAddWidgetGuide()) activity.showAddWidgetGuide() else activity.requestPinWidget(10106, MusicWidget06Provider::class.java)
        4 -> if (AddWidgetActivity.shouldShowAddWidgetGuide()) activity.showAddWidgetGuide() else activity.requestPinWidget(10103, MusicWidget03Provider::class.java)
        5 -> if (AddWidgetActivity.shouldShowAddWidgetGuide()) activity.showAddWidgetGuide() else activity.requestPinWidget(10104, MusicWidget04Provider::class.java)
        6 -> if (AddWidgetActivity.shouldShowAddWidgetGuide()) activity.showAddWidgetGuide() else activity.requestPinWidget(10102, MusicWidget02Provider::class.java)
        else -> {
            if (AddWidgetActivity.shouldShowAddWidgetGuide()) {
                activity.showAddWidgetGuide()
            } else if (Build.VERSION.SDK_INT >= 26) {
                // The !! throws if the system service is missing.
                val manager = activity.getSystemService(AppWidgetManager::class.java)!!
                val provider = ComponentName(activity, MusicWidgetsProvider::class.java)
                // Launchers that don't support pinning also fall back to the guide.
                if (manager.isRequestPinAppWidgetSupported()) {
                    val intent = Intent(activity, MyWidgetPinnedReceiver::class.java)
                    // The broadcast targets the pinned receiver with request code 10101. It is
                    // made immutable, since recent Android versions require a mutability flag.
                    val callback = PendingIntent.getBroadcast(
                        activity, 10101, intent, PendingIntent.FLAG_IMMUTABLE
                    )
                    WidgetHelper.requestPinAppWidget(manager, provider, callback)
                } else {
                    activity.showAddWidgetGuide()
                }
            } else {
                activity.showAddWidgetGuide()
            }
        }
    }
}
