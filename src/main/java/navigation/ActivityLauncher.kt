package navigation

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity

object ActivityLauncher {
    /** True when every permission the permission screen asks for is granted. */
    fun hasRequiredPermissions(context: Context): Boolean =
        PermissionActivity.requiredPermissions().all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
}
