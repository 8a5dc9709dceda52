/*
 * Runs one action of the themes screen, chosen by mode: handling an image-pick result, going back,
 * opening the paywall or the image picker, removing the theme image, or applying the theme. The
 * pick handler uses up pendingThemeImage and previewAfterPick, and writes the picked path to both
 * the activity and the adapter.
 */
package app.ui.callbacks

import analytics.Analytics
import com.pelnotra.music.app.ui.activity.PayWallPlacement
import com.pelnotra.music.app.ui.activity.ThemesActivity
import functions.Callback1
import app.prefs.AppPreferences

// Actions of the themes screen; the mode selects which one this instance runs.
class ThemesActionHandler(private val activity: ThemesActivity, private val mode: Int) : Callback1 {

    override fun invoke(param: Any?): Any = when (mode) {
        0 -> with(activity) {
            // The cast throws if the parameter isn't an ImagePickResult.
            val result = param as ImagePickResult
            val adsAllowed = AppPreferences.isAdsAllowed()
            // The adapter's unlocked flag is first synced to the preference, whatever the result,
            // and every row is redrawn when it changed.
            if (adapterThemeImage.unlocked != adsAllowed) {
                adapterThemeImage.unlocked = adsAllowed
                adapterThemeImage.notifyItemRangeChanged(0, adapterThemeImage.items.size)
            }
            val picked = pendingThemeImage
            val showPreview = previewAfterPick
            // The pending image and preview request are cleared before the result is checked, so a
            // cancelled or failed pick drops them too.
            pendingThemeImage = null
            previewAfterPick = false
            if (result is ImagePicked && AppPreferences.isAdsAllowed() && picked != null) {
                selectedImagePath = picked.path
                adapterThemeImage.imagePath = picked.path
                adapterThemeImage.notifyDataSetChanged()
                refreshThemePreview()
                // The theme is applied only when a preview after the pick was requested.
                if (showPreview) applyTheme()
            }
            Unit
        }
        1 -> activity.onBackPressedDispatcher.onBackPressed()
        // When isAdsAllowed() is false, the theme-image paywall opens instead of the picker.
        2 -> if (!AppPreferences.isAdsAllowed()) {
            activity.payWallActivityLauncher.launch(PayWallPlacement.ThemeImage)
        } else {
            activity.imagePickerLauncher.launch("image/*", null)
        }
        3 -> {
            // The path is reset on both the activity and the adapter before the preview refresh
            // and the removal callback.
            activity.selectedImagePath = ""
            activity.adapterThemeImage.imagePath = ""
            activity.adapterThemeImage.notifyDataSetChanged()
            activity.refreshThemePreview()
            activity.onThemeImageRemoved()
        }
        else -> {
            // The event is logged before the theme is applied.
            Analytics.logEvent("change_theme")
            activity.applyTheme()
        }
    }
}
