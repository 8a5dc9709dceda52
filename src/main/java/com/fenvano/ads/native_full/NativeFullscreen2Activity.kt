/*
 * Shows a full-screen native ad for a named pool. onCreate reads the pool name from the intent and
 * looks up its NativeFullscreenConfig in MultipleAdPoolRegistry. That config picks the layout, the
 * optional loading dialog, the close-button delay and an auto-skip timer. The window is made
 * immersive and back presses are swallowed. The shimmer placeholder shows until collectAdStatus,
 * which subclasses may override, binds the ad. A shared AppResumeProcess flag is set on resume and
 * cleared on destroy.
 */
package com.fenvano.ads.native_full

import app.tasks.MultipleAdPoolRegistry
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import appresume.AppResumeProcess
import com.fenvano.ads.base.AdStatus
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAdView
import app.ads.dialog.LoadingDialogFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ads.nativead.NativeAdUnit
import ads.nativefullscreen.AdStatusCollectLambda

open class NativeFullscreen2Activity : AppCompatActivity() {
    /**
     * Null when the pool has no entry; every read below then falls back to a literal default.
     */
    var config: NativeFullscreenConfig? = null
    var adController: NativeAdUnit? = null
    var poolName: String? = null
    var shouldShowLoadingScreen = true
    var adImage: ImageView? = null
    var overlayImage: ImageView? = null
    var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without POOL_NAME the activity finishes before any content view is set, so none of the
        // setup below runs.
        poolName = intent?.extras?.getString("POOL_NAME")
        if (poolName == null) {
            finish()
            return
        }
        config =
            (MultipleAdPoolRegistry.poolConfigs.get(poolName) as NativeFullscreenConfig?)

        enableEdgeToEdge()
        val layout = config?.screenLayoutId ?: R.layout.full_screen_native_layout
        setContentView(layout)
        shouldShowLoadingScreen = config?.shouldShowLoadingScreen ?: true
        // A missing config gives 0, so no dialog is created. The default config (1200, loading on)
        // creates one and checks it 1200 ms later.
        val timeout = config?.loadingDialogTimeout ?: 0L
        if (timeout > 0 && shouldShowLoadingScreen) {
            loadingDialog =
                LoadingDialogFactory.createWithText(this, getString(R.string.dialog_loading_ad_message))
            val handler = android.os.Handler(android.os.Looper.getMainLooper())
            handler.postDelayed({
                // The delayed dismiss acts only if the dialog happens to be showing at that
                // moment.
                if (true == loadingDialog?.isShowing) {
                    loadingDialog?.dismiss()
                }
            }, timeout)
        }

        adImage = findViewById(R.id.iv_mediaView)
        overlayImage = findViewById(R.id.iv_cancel)
        //full screen
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // API 30 and up use the insets controller to hide status and navigation bars, with a swipe
        // showing them transiently. Older releases get the same immersive result through the
        // legacy window and system UI flags.
        if (Build.VERSION.SDK_INT >= 30) {
            val mControllerCompat = WindowInsetsControllerCompat(window, window.decorView)
            mControllerCompat.isAppearanceLightStatusBars = false
            mControllerCompat.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            mControllerCompat.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            window.decorView.systemUiVisibility = flags
        }
        val mainLayout = findViewById<View>(R.id.main_layout)
        val paddingSpaceEdge = OnApplyWindowInsetsListener { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // The layout must contain main_layout or the !! throws.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout!!, paddingSpaceEdge)


        //check back pressed, block back but do nothing
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
        adImage?.setOnClickListener {
        }

        findViewById<ShimmerFrameLayout>(R.id.shimmer_container)?.setVisibility(View.VISIBLE)
        findViewById<NativeAdView>(R.id.native_ad_view)?.setVisibility(View.GONE)
        lifecycleScope.launch(Dispatchers.Main) {
            collectAdStatus()
        }
        // A null config gives 5000 ms and the default config 15000 ms. Zero or negative leaves the
        // close button as the layout declares it.
        var delayTimeToShowCloseBtn = config?.timeToShowCloseBtn ?: 5000L
        if (delayTimeToShowCloseBtn > 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                overlayImage?.visibility = View.VISIBLE
            }, delayTimeToShowCloseBtn)
        }

        // The default -1 disables this. A value of 8000 finishes the screen 8 s after onCreate,
        // whatever state the ad is in.
        var delayTimeToAutoSkip = config?.autoSkipAfter ?: -1L
        if (delayTimeToAutoSkip > 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
            }, delayTimeToAutoSkip)
        }

    }




    /** Binds the pool's ad as its status changes (the multi-pool screen collects its own way). */
    open suspend fun collectAdStatus() = AdStatusCollectLambda(this)()

    override fun onResume() {
        super.onResume()
        // Nothing clears this on pause, so it stays true from the first resume until onDestroy.
        AppResumeProcess.dontNeedShowSplash = true

        if (null == adController) {
            AdStatus.None
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppResumeProcess.dontNeedShowSplash = false
    }

    companion object {
        const val defaultValue = 0
    }
}
