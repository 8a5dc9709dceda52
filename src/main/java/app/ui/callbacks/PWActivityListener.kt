/*
 * Opens one of two web pages from the PW screen through WebPageLauncher, picked by the action
 * code: 0 opens the terms of use page, and any other code opens the privacy policy page.
 */
package app.ui.callbacks

import com.pelnotra.music.app.ui.activity.PWActivity
import functions.Callback1
import web.WebPageLauncher

class PWActivityListener(
    val activity: PWActivity,
    val action: Int,
) : Callback1 {
    override fun invoke(view: Any?): Any? {
        return when (action) {
            0 -> {
                WebPageLauncher.openPage(activity, "https://terms.example/home", "Terms of Use")
            }
            else -> {
                WebPageLauncher.openPage(activity, "https://terms.example/privacy-policy", "Privacy Policy")
            }
        }
    }
}
