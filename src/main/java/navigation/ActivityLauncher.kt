package navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import com.pelnotra.music.app.ui.activity.view_album.ViewAlbumActivity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity

object ActivityLauncher {
    /** True when every permission the permission screen asks for is granted. */
    fun hasRequiredPermissions(context: Context): Boolean =
        PermissionActivity.requiredPermissions().all {
            // all is true for an empty list, so no required permissions counts as all granted.
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Opens a screen at a break. The break interstitial comes with the ads issue; an ad load fails
     * at once here, so the screen opens straight away.
     */
    fun launch(activity: Activity, screen: Class<out Activity>, extras: Bundle? = null) =
        launchIntent(activity, Intent(activity, screen).apply { if (extras != null) putExtra("bundle", extras) })

    /** Opens the album screen on the album named [albumName]. */
    fun openAlbum(activity: Activity, albumName: String) =
        launch(activity, ViewAlbumActivity::class.java, Bundle().apply { putString("albumNameKey", albumName) })

    /**
     * The intent is started as given, with no chooser. If nothing handles it,
     * ActivityNotFoundException reaches the caller.
     */
    fun launchIntent(activity: Activity, intent: Intent) = activity.startActivity(intent)

    /** Makes the in-app review manager (Play's; a test may give its `FakeReviewManager`). */
    var reviewManager: (Context) -> ReviewManager = ReviewManagerFactory::create

    /** Asks Play for the in-app review flow and runs it over [activity]; where Play cannot give one, the store page. */
    fun launchReview(activity: Activity) {
        // A new manager is made on each call through reviewManager, so a test can replace the
        // factory beforehand.
        val manager = reviewManager(activity)
        // Only a failed request falls back to the store page. After a successful one, the flow's
        // own outcome is not awaited.
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) manager.launchReviewFlow(activity, request.result) else openStorePage(activity)
        }
    }

    /** The app's page in the store, where the user rates it. */
    private fun openStorePage(activity: Activity) = try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    } catch (e: ActivityNotFoundException) {
        // The web page needs a browser; if there is none, this exception reaches the caller.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
    }
}
