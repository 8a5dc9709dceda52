package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity

object ActivityLauncher {
    /** True when every permission the permission screen asks for is granted. */
    fun hasRequiredPermissions(context: Context): Boolean =
        PermissionActivity.requiredPermissions().all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Opens a screen at a break. The break interstitial comes with the ads issue; an ad load fails
     * at once here, so the screen opens straight away.
     */
    fun launch(activity: Activity, screen: Class<out Activity>) = launchIntent(activity, Intent(activity, screen))

    fun launchIntent(activity: Activity, intent: Intent) = activity.startActivity(intent)
}
