/*
 * Runs the storage and media permission screen: it asks for the permissions that
 * requiredPermissions picks for the device's API level and moves on to MainActivity once
 * hasPermissions reports them held. A press on the storage button goes to requestPermissions. That
 * either offers the app settings or launches permissionLauncher, whose results go to
 * handleNotificationPermissionResults, which can retry a single permission through
 * tryRequestStoragePermission or send the user to openAppSettings. A native ad slot is filled from
 * AdPool when the preference allows it. When a preference flag is set, onResume shows a one-time
 * guide whose pulsing animation runs until onStop cancels it.
 */
package com.pelnotra.music.app.ui.activity.permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import ads.AdPool
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.google.android.material.button.MaterialButton
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.fragments.dialogs.ExplainStoragePermissionDialog
import com.pelnotra.music.app.fragments.dialogs.GoToSettingDialog
import databinding.ActivityPermissionBinding
import extensions.ActivityExtensions
import extensions.ColorExtensions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.ActivityLauncher
import prefs.AppPreferences
import theme.ThemeColors
import util.AppPermissions
import util.ThemeMode

class PermissionActivity : BaseActivity<ActivityPermissionBinding>() {
    /**
     * Assigned from contentBinding in onCreate, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPermissionBinding

    /**
     * Created once, the first time the loader reports Ready, and reused on every later status
     * emission.
     */
    private var nativeAdUnit: NativeAdUnit? = null
    /**
     * Both animations stay null until onCreate loads them, and the safe calls below skip them
     * while they are null.
     */
    private var zoomOutAnimation: Animation? = null
    private var zoomInAnimation: Animation? = null

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * before the activity starts. It is public because the companion's tryRequestStoragePermission
     * launches it, and every result map from it goes to handleNotificationPermissionResults.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGrants -> handleNotificationPermissionResults(isGrants) }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // finishAffinity closes every activity in the task, so leaving this screen with back exits
        // the app instead of showing an earlier screen.
        super.onBackPressed()
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = contentBinding!!

        val preferences = AppPreferences.prefs
        // Ads are shown when the preference has never been written.
        val enableAds = preferences.getBoolean("native_ads_permission", true)
        if (enableAds) {
            val layoutPreview: View
            // Any stored value other than "small", null included, selects the medium container and
            // layout.
            val showAdsType = preferences.getString("native_ads_permission_type", "small")
            if (showAdsType == "small") {
                binding.adsNativeContainerSmall.visibility = View.VISIBLE
                binding.adsNativeContainerMedium.visibility = View.GONE
                layoutPreview = binding.adsNativeLayoutSmall.root
            } else {
                binding.adsNativeContainerSmall.visibility = View.GONE
                binding.adsNativeContainerMedium.visibility = View.VISIBLE
                layoutPreview = binding.adsNativeLayoutMedium.root
            }

            binding.adsGroup.visibility = View.VISIBLE
            setupAds(layoutPreview)
        }

        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out)
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in)

        // Both system bars take the surface color, then the bar icons are adjusted to suit it.
        ActivityExtensions.setStatusBarColor(this, ColorExtensions.surfaceColor(this))
        ActivityExtensions.setNavigationBarColor(this, ColorExtensions.surfaceColor(this))
        ActivityExtensions.updateSystemBarsAppearance(this)

        binding.storagePermission.setButtonClick {
            requestPermissions()
        }

        ColorExtensions.applyAccentColor(binding.finish)
        // Like back, the finish button closes the whole task.
        binding.finish.setOnClickListener {
            finishAffinity()
        }
    }

    private fun setupAds(layoutPreview: View) {
        // collectLatest cancels the handling of a previous status when a new one arrives, and the
        // collection ends with the lifecycle scope.
        lifecycleScope.launch(Dispatchers.Main) {
            AdPool.nativeLoader.status.collectLatest { status ->
                if (status == AdStatus.Ready) {
                    if (nativeAdUnit == null) {
                        nativeAdUnit = AdPool.nativeLoader.create(this@PermissionActivity, false) as NativeAdUnit
                    }
                }

                // Every status except Shown reapplies the styling. Before the loader is Ready,
                // nativeAdUnit is null, so the f call is skipped but the preview layout is still
                // colored.
                if (status != AdStatus.Shown) {
                    nativeAdUnit?.f(layoutPreview)
                    val strokeColor = ThemeColors.accentColor(this@PermissionActivity)
                    val isDarkTheme = ThemeMode.isDark(this@PermissionActivity)
                    val textColor = ThemeColors.textColor(this@PermissionActivity)
                    // The badge text uses the dark-theme text color in dark mode and the normal
                    // text color otherwise.
                    val badgeAndButton = if (isDarkTheme) ThemeColors.textColorDark(this@PermissionActivity) else textColor
                    // Requires the chosen layout's root to be a FrameLayout containing
                    // ad_unit_content, ad_call_to_action and ad_badge; the cast and the !! throw
                    // otherwise.
                    val adRoot = layoutPreview as FrameLayout
                    val adView = adRoot.findViewById<LinearLayout>(R.id.ad_unit_content)!!
                    adView.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#3c3e44"))

                    val ctaButton = adRoot.findViewById<MaterialButton>(R.id.ad_call_to_action)!!
                    ColorExtensions.applyAccentColor(ctaButton)

                    val ctaBadge = adRoot.findViewById<TextView>(R.id.ad_badge)!!
                    ctaBadge.setBackgroundColor(strokeColor)
                    ctaBadge.setTextColor(badgeAndButton)
                }
            }
        }
    }

    override fun createContentBinding(): ActivityPermissionBinding {
        // Inflated with no parent; the base class is left to attach the root.
        val root = layoutInflater.inflate(R.layout.activity_permission, null, false)
        return ActivityPermissionBinding.bind(root)
    }

    /** The permissions the screen asks for, as the callers that launch [permissionLauncher] pass them. */
    val permissions: Array<String> get() = getRequiredPermissions()

    /** The permission sheet on screen, if any; a request from it dismisses it. */
    var permissionDialog: com.google.android.material.bottomsheet.BottomSheetDialogFragment? = null

    fun hasPermissions(): Boolean = ActivityLauncher.hasRequiredPermissions(this)

    override fun onResume() {
        super.onResume()

        // Permissions already granted: continue to the main screen
        if (hasPermissions()) {
            val newIntent = Intent(this, MainActivity::class.java)
            // Clearing the task means back from MainActivity cannot return to this screen.
            newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(newIntent)
            this.finish()
        }

        // Guide mode: the CTA pulses, the background is dimmed with a translucent black in
        // #AARRGGBB form, the pointer and header appear and the ads are hidden. The flag is
        // cleared at the end, so the guide appears once for each time the flag is set.
        if (AppPreferences.prefs.getBoolean("already_click_permission_ads", false)) {
            val ctaButton = binding.storagePermission.getCTAButton()
            // The two listeners start each other's animation, so the CTA alternates zoom-in and
            // zoom-out without end until onStop cancels them.
            zoomInAnimation?.setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        ctaButton.startAnimation(zoomOutAnimation)
                    }
                }
            )

            zoomOutAnimation?.setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        ctaButton.startAnimation(zoomInAnimation)
                    }
                }
            )
            ctaButton.startAnimation(zoomInAnimation)
            binding.background.setBackgroundColor(Color.parseColor("#CC000000"))
            binding.guidePointer.visibility = View.VISIBLE
            binding.guideModeHeader.visibility = View.VISIBLE
            binding.adsGroup.visibility = View.GONE
            AppPreferences.setAlreadyClickPermissionAds(false)
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling stops the pulse loop; the next onResume restarts it only if the flag has been
        // set again.
        zoomInAnimation?.cancel()
        zoomOutAnimation?.cancel()
    }

    fun getRequiredPermissions(): Array<String> = requiredPermissions()

    /**
     * On API 23 and above, the first permission that should show a rationale opens the settings
     * dialog and returns without launching the request. Otherwise all permissions are requested in
     * one launch.
     */
    fun requestPermissions() {
        val permissions = getRequiredPermissions()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (permission in permissions) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    val noticeGeneralPermission = GoToSettingDialog().apply {
                        onAllowCallback = { openAppSettings(this@PermissionActivity) }
                    }
                    noticeGeneralPermission.show(supportFragmentManager, "GoToSetting")
                    return
                }
            }
            permissionLauncher.launch(permissions)
        } else {
            permissionLauncher.launch(permissions)
        }
    }

    /**
     * Only the first denied entry, in the map's iteration order, opens an explanation dialog, and
     * break limits it to one dialog per result. When every permission is granted nothing happens
     * here, and onResume's check decides whether to move on.
     */
    private fun handleNotificationPermissionResults(isGrants: Map<String, Boolean>) {
        for (perm in isGrants) {
            if (!perm.value) { // if failed -> break
                val dialog = ExplainStoragePermissionDialog().apply {
                    onAllowCallback = {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // No rationale any more: the permission can only be granted in the settings
                            if (!this@PermissionActivity.shouldShowRequestPermissionRationale(perm.key)) {
                                val rationaleDialog = GoToSettingDialog().apply {
                                    onAllowCallback = { openAppSettings(this@PermissionActivity) }
                                }
                                rationaleDialog.show(supportFragmentManager, "GoToSetting")
                            } else {
                                // The system can still show its own prompt, so this permission
                                // alone is asked for again.
                                tryRequestStoragePermission(this@PermissionActivity, perm.key)
                            }
                        } else {
                            tryRequestStoragePermission(this@PermissionActivity, perm.key)
                        }
                    }
                }
                dialog.show(supportFragmentManager, "RequestStoragePermission")
                break
            }
        }
    }

    /**
     * The result is ignored. Returning from the settings page resumes this activity, and onResume
     * then checks the permissions again.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * From API 33 (TIRAMISU) READ_MEDIA_AUDIO replaces READ_EXTERNAL_STORAGE, and
         * WRITE_EXTERNAL_STORAGE is added in both branches only when isAndroidR() returns false.
         * For example, below API 33 with isAndroidR() false, the result is [READ_EXTERNAL_STORAGE,
         * WRITE_EXTERNAL_STORAGE].
         */
        fun requiredPermissions(): Array<String> {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mutableListOf(Manifest.permission.READ_MEDIA_AUDIO).also {
                    if (!AppPermissions.isAndroidR()) {
                        it.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }.toTypedArray()
            } else {
                val permissions = mutableListOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )

                if (!AppPermissions.isAndroidR()) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }

                permissions.toTypedArray()
            }
        }


        /**
         * Does nothing when the permission is already granted. Otherwise it either offers the
         * settings or launches a single-permission request, whose result goes back through
         * handleNotificationPermissionResults.
         */
        fun tryRequestStoragePermission(activity: PermissionActivity, permission: String) {
            checkNotNull(activity)
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!activity.shouldShowRequestPermissionRationale(permission)) {
                        // No rationale any more: offer to open the app settings
                        val goToSettingDialog = GoToSettingDialog().apply {
                            onAllowCallback = { openAppSettings(activity) }
                        }
                        goToSettingDialog.show(activity.supportFragmentManager, "GoToSetting")
                        return
                    }
                    activity.permissionLauncher.launch(arrayOf(permission))
                } else {
                    activity.permissionLauncher.launch(arrayOf(permission))
                }
            }
        }

        fun openAppSettings(activity: PermissionActivity) {
            checkNotNull(activity)
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // The package: URI points the details page at this app's own package.
            intent.data = Uri.parse("package:" + activity.applicationContext.packageName)
            activity.settingsLauncher.launch(intent)
            // Starts the app's details settings page through settingsLauncher and then
            // GuidePermissionSettingActivity, in that order.
            activity.startActivity(Intent(activity, GuidePermissionSettingActivity::class.java))
        }
    }
}
