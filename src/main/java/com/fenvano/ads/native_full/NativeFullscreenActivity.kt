/*
 * Shows a full-screen native ad without a pool config. The layout comes from the LAYOUT_ID intent
 * extra. The window is made immersive, back presses are swallowed, and the shimmer placeholder is
 * shown while ActivityStubLambda runs in a main-thread coroutine. The close button is revealed
 * right after onCreate returns. The shared AppResumeProcess flag is set on resume and cleared on
 * destroy.
 */
package com.fenvano.ads.native_full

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
import ads.nativefullscreen.ActivityStubLambda
import appresume.AppResumeProcess
import com.fenvano.ads.base.AdStatus
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeFullscreenActivity : AppCompatActivity() {
    
    var adImage: ImageView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        // getInt's default covers a missing key, and the elvis covers an intent with no extras at
        // all.
        val layout = intent?.extras?.getInt("LAYOUT_ID", R.layout.full_screen_native_layout) ?: R.layout.full_screen_native_layout
        setContentView(layout)
        val shouldShowLoading = intent?.extras?.getBoolean("SHOULD_SHOW_LOADING")

        adImage = findViewById(R.id.iv_mediaView)
        val overlayImage = findViewById<ImageView>(R.id.iv_cancel)
        //full screen
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // API 30 and up hide the bars through the insets controller; older releases use the legacy
        // flags for the same immersive effect.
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
        // The chosen layout must contain main_layout or the !! throws. The insets are returned
        // unconsumed so children still get them.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout!!, paddingSpaceEdge)


        //check back pressed, block back but do nothing
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
        // An empty listener still makes the image clickable, so its taps are consumed.
        adImage?.setOnClickListener {
        }

        findViewById<ShimmerFrameLayout>(R.id.shimmer_container)?.setVisibility(View.VISIBLE)
        findViewById<NativeAdView>(R.id.native_ad_view)?.setVisibility(View.GONE)
        lifecycleScope.launch(Dispatchers.Main) {
            ActivityStubLambda(this@NativeFullscreenActivity)()
        }

        // A zero delay still posts to the main looper, so the close button becomes visible just
        // after onCreate returns. It is looked up again by id when the post runs.
        Handler(Looper.getMainLooper()).postDelayed({
            findViewById<ImageView>(R.id.iv_cancel)?.visibility = View.VISIBLE
        }, 0)

    }


   override fun onResume() {
        super.onResume()
        // Set on every resume and cleared only in onDestroy.
        AppResumeProcess.dontNeedShowSplash = true
        AdStatus.None
    }

  override fun onDestroy() {
        super.onDestroy()
        AppResumeProcess.dontNeedShowSplash = false
    }

    companion object {
        const val defaultValue = 0
    }



}
