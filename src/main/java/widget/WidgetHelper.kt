package widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName

/** Pin requests to the launcher; [callback] is sent once the widget is added. */
object WidgetHelper {
    /**
     * Returns false when the launcher cannot pin; no extras go with the request.
     */
    @JvmStatic
    fun requestPinAppWidget(manager: AppWidgetManager, provider: ComponentName, callback: PendingIntent) =
        manager.requestPinAppWidget(provider, null, callback)
}
