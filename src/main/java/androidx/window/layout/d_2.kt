package androidx.window.layout

import android.app.Activity
import android.app.Dialog
import app.ads.dialog.LoadingDialogFactory

/** The app's own helper under a Jetpack WindowManager package name (not its API): [a] shows the "loading ad" dialog. */
object d_2 {
    /**
     * Each call gives a new dialog from LoadingDialogFactory for this activity.
     */
    fun a(activity: Activity): Dialog = LoadingDialogFactory.create(activity)
}
