/*
 * Sets up the shared shell for the app's screens. Before the context is attached, it rescales
 * display density to a 1080-pixel design width and applies the saved language. onCreate then
 * applies the saved theme and wraps each subclass's view binding in a common layout that holds a
 * bottom player sheet and a banner slot. It also installs back handling and starts listening for
 * song changes. The resumed and paused flags are reset in onPause and set again in onResume and
 * onPostResume, so reportScreenView only reports between a resume and the next pause.
 */
package com.pelnotra.music.app.ui.activity

import ads.WaterfallBannerAds
import ads.parseAdUnitIds

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.PersistableBundle
import android.os.PowerManager
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnotra.music.app.MediaPlayerApplication
import com.pelnotra.music.app.R
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity
import com.pelnotra.music.app.ui.activity.hidden_songs.SelectHiddenSongActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.music_player_style_setting.MusicPlayerStyleActivity
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import com.pelnotra.music.app.ui.activity.playmusic.MusicPageData
import com.pelnotra.music.app.ui.activity.playmusic.search_lyric.SearchLyricActivity
import com.pelnotra.music.app.ui.activity.search.WebViewActivity
import com.pelnotra.music.app.ui.common.SleepTimerController
import com.pelnotra.music.app.ui.dialog.PlayerBottomSheet
import app.ui.callbacks.BottomSheetStateHandler
import app.ui.callbacks.SheetStateCallback
import com.pelnotra.music.app.utils.gone
import com.pelnotra.music.app.utils.visible

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

import databinding.ActivityBaseBinding

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import locale.LocaleContextWrapper

import app.prefs.AppPreferences

import theme.setThemeBackground

import tracking.ScreenNameTracker

/**
 * Subclasses supply VB through createContentBinding, which onCreate calls once and places inside
 * ActivityBaseBinding's content container; contentBinding is non-null from then until onDestroy
 * clears it.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), GeneratedComponentManager<Any> {
    // The screens' Hilt entry, as the generated Hilt_ base would be: `by viewModels()` gets its
    // ViewModel from the DI.
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * Delegates to the lazily built ActivityComponentManager, so the component is created on first
     * request and the same one is returned afterwards.
     */
    override fun generatedComponent(): Any = componentManager.generatedComponent()
    /**
     * Hilt's activity factory wraps the default factory, so injected ViewModels come from the
     * component and others still fall back to super's factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * reportScreenView writes to this tracker, and onPause clears its last name and class.
     */
    val screenNameTracker = ScreenNameTracker()
    /**
     * Assigned in onCreate; updateBottomPadding, collapseOrFinish and onPostResume read it and
     * would throw UninitializedPropertyAccessException if called before then.
     */
    lateinit var mBaseBinding: ActivityBaseBinding

    lateinit var mMusicController: MusicController

    var contentBinding: VB? = null

    /**
     * One-shot request: onResume clears it before checking, so the battery settings screen is
     * opened at most once per time it is set.
     */
    var checkBatteryOptimization = false
    var paused = false
    var resumed = false
    /**
     * Gates reportScreenView and is reset to false on every pause.
     */
    var screenReportBlocked = false
    /**
     * Set in onCreate to false when the activity is restored with the sheet expanded; it also
     * gates reportScreenView.
     */
    var shouldReportScreen = true
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    var bottomSheetReady = false
    var hasBottomSheet = true
    var sheetFlag = false
    /**
     * onPause and onResume mirror the activity's paused state into this controller, and onDestroy
     * cancels and drops its countDownTimer.
     */
    var sleepTimerController: SleepTimerController? = null
    var playerBottomSheet: PlayerBottomSheet? = null
    /** Set once the background-playback guide was opened from its prompt. */
    var openedBgPermissionGuide = false

    /**
     * Called once from onCreate after super.onCreate; its root is added to contentContainer, so it
     * must not already have a parent view.
     */
    protected abstract fun createContentBinding(): VB

    /**
     * Passed to PlayerBottomSheet as a function reference; the default ignores the state.
     */
    open fun onSheetSlideState(state: Int) {}

    /**
     * Called on every inset dispatch from the listener set in onCreate, which then returns the
     * insets unconsumed so children still receive them.
     */
    open fun onSystemBarsInsets(systemBars: Insets, navigationBars: Insets) {}

    /**
     * Used by reportScreenView when the sheet is not expanded, or when the current player page has
     * no screen name.
     */
    open fun getScreenName(): String {
        return javaClass.simpleName
    }

    /**
     * The default is true only while AppPreferences.isAdsAllowed() is false; the banner in
     * onCreate needs that and this hook both to pass.
     */
    open fun isAdsEnabled(): Boolean = !AppPreferences.isAdsAllowed()

    /**
     * Final, so every screen gets the same scaling and locale. The density is chosen so the screen
     * width always maps to the same dp width: 720 px gives newDpi 320, density 2.0 and 360 dp, and
     * 1080 px gives 480, 3.0 and 360 dp.
     */
    final override fun attachBaseContext(newBase: Context) {
        val oldConfig = newBase.resources.configuration
        val cfg = Configuration(oldConfig)

        // API 30+ measures the current window bounds; older versions read the display's real
        // metrics, which include the system bar areas.
        val screenWidth = if (Build.VERSION.SDK_INT >= 30) {
            (newBase.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics.bounds.width()
        } else {
            val displayMetrics = DisplayMetrics()
            (newBase.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(displayMetrics)
            displayMetrics.widthPixels
        }

        val screenHeight = if (Build.VERSION.SDK_INT >= 30) {
            (newBase.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics.bounds.height()
        } else {
            val displayMetrics = DisplayMetrics()
            (newBase.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(displayMetrics)
            displayMetrics.heightPixels
        }


        // 2. Tính scale từ width
        val designWidthPx = 1080f                     // design width bạn đang dùng
        // The Int conversion truncates, for example 1000 px gives 444 dpi rather than 444.4.
        val newDpi = (screenWidth / designWidthPx * 480f).toInt()   // xxhdpi ~480 dpi
        val currentDensity = newDpi / 160f
        cfg.densityDpi = newDpi
        // Forcing 1.0 makes the system font-size setting have no effect on text size.
        cfg.fontScale = 1.0f

        // 3. Tính Dp mới để tự scale UI
        val screenWidthDp = (screenWidth / currentDensity).toInt()
        // The height uses the same density, so a 720x1600 screen becomes 360x800 dp.
        val screenHeightDp = (screenHeight / currentDensity).toInt()

        cfg.screenWidthDp = screenWidthDp
        cfg.screenHeightDp = screenHeightDp


        val scaledContext = newBase.createConfigurationContext(cfg)

        // With no saved language, only the scaled context is attached and the system locale stays
        // in use.
        val languageCode = AppPreferences.getLanguageCode()
        if (languageCode != null) {

            val locale = Locale(languageCode)
            val resources: Resources = scaledContext.resources
            // This is the scaled context's own Configuration object, so setLocales below changes
            // it in place.
            val config: Configuration = resources.configuration

            val localeList = LocaleList(locale)
            // Changes the process-wide default locale list, not only this activity's resources.
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)

            var localizedContext = scaledContext
            // On N_MR1 and later a new context carries the locale; earlier versions update the
            // scaled context's resources in place and keep using that context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                localizedContext = scaledContext.createConfigurationContext(config)
            } else {
                resources.updateConfiguration(config, resources.displayMetrics)
            }
            super.attachBaseContext(LocaleContextWrapper(localizedContext))
        } else {
            super.attachBaseContext(scaledContext)
        }
    }


    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        // The theme must be set before super.onCreate so views created during creation use it; any
        // colour name not listed falls to the else theme.
        val theme = when (AppPreferences.getThemeColor()) {
                    "blue" -> 2132018462
                    "green" -> 2132018503
                    "yellow" -> 2132018527
                    "orange" -> 2132018508
                    "red" -> 2132018510
                    else -> 2132018509
                }
        setTheme(theme)
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Both bars are transparent over the content, which is why the content listens for insets
        // below.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                Color.TRANSPARENT, Color.TRANSPARENT
            ),
            navigationBarStyle = SystemBarStyle.light(
                Color.TRANSPARENT, Color.TRANSPARENT
            )
        )
        contentBinding = createContentBinding()
        val background: Int = getThemeColorResId(AppPreferences.getBackgroundColor())
        val root = ActivityBaseBinding.inflate(layoutInflater)
        // Clears whatever the base layout placed in the container, so only the subclass's root
        // remains.
        root.contentContainer.removeAllViews()
        root.contentContainer.addView(contentBinding!!.root)
        setContentView(root.root)
        mBaseBinding = root
        setThemeBackground(background, mBaseBinding.root)
        // Setting light appearance to false gives bar icons for a dark background, overriding the
        // light style that enableEdgeToEdge set just above.
        contentBinding?.let { binding ->
            val windowInsetsController = WindowCompat.getInsetsController(window, binding.root)
            windowInsetsController.isAppearanceLightStatusBars = false
            val windowInsetsControllerNav = WindowCompat.getInsetsController(window, binding.root)
            windowInsetsControllerNav.isAppearanceLightNavigationBars = false
        }




        applyStatusBarStyle()


        contentBinding?.root?.let { v ->
            ViewCompat.setOnApplyWindowInsetsListener(v) { _, insets ->
                val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val nb = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

                onSystemBarsInsets(sb, nb)
                insets
            }
        }



        // Screens without a player drop the sheet's views and collapse its layout to zero height,
        // so no space is reserved.
        if (!hasBottomPlayer()) {
            mBaseBinding.playerContainer.removeAllViews()
            mBaseBinding.bottomPlayerLayout.updateLayoutParams {
                height = 0
            }
        } else {
            // With no saved state the comparison is null != EXPANDED, so reporting starts enabled.
            shouldReportScreen = savedInstanceState?.getInt("LastSheetState") != BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior = BottomSheetBehavior.from(mBaseBinding.bottomSheet)
            bottomSheetBehavior?.isFitToContents = true
            // If the application instance is gone, density falls back to 0 and the peek height
            // becomes 0 px; otherwise 59 dp, for example 177 px at density 3.
            val d = MediaPlayerApplication.instance.get()?.applicationContext?.resources?.displayMetrics?.density ?: 0f
            bottomSheetBehavior?.peekHeight = (d * 59).toInt()
            bottomSheetBehavior?.skipCollapsed = false
            bottomSheetBehavior?.isDraggable = true
            bottomSheetBehavior?.isHideable = true
            bottomSheetBehavior?.isGestureInsetBottomIgnored = true
            if (playerBottomSheet == null) {
                playerBottomSheet = PlayerBottomSheet(
                    bottomSheetBehavior,
                    { collapseOrFinish(this) },
                    ::onSheetSlideState
                )
            }
            playerBottomSheet?.let {
                // commit is asynchronous, so the fragment is attached after onCreate's current
                // pass.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.ll_bottom, it).commit()

            }

            val callback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    updateBottomPadding(newState)
                    reportScreenView()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            }
            // Sheet state changes reach the activity through SheetStateCallback.
            bottomSheetBehavior?.addBottomSheetCallback(SheetStateCallback(this))

            val lastSheetState = savedInstanceState?.getInt("LastSheetState")
            // Launching on Dispatchers.Main posts the restore instead of running it inline, so the
            // saved expanded state is applied after onCreate returns.
            lifecycleScope.launch(Dispatchers.Main) {
                setupBottomPlayer(lastSheetState)
            }
        }



        // The banner shows only when the bottomBanner preference is on, isAdsAllowed is false,
        // isAdsEnabled is true, and the waterfall string parses to exactly three ad unit ids;
        // every other case hides bannerLayout.
        val bottomBannerEnabled = AppPreferences.preferences.getBoolean(AppPreferences.bottomBanner.first, AppPreferences.bottomBanner.second)
        if (bottomBannerEnabled && !AppPreferences.isAdsAllowed()) {
            if (!isAdsEnabled()) {
                mBaseBinding.bannerLayout.gone()
            } else {
                val bannerWaterfall = AppPreferences.preferences.getString(AppPreferences.bannerWaterfall.first, AppPreferences.bannerWaterfall.second) ?: AppPreferences.bannerWaterfall.second

                val urls = parseAdUnitIds(bannerWaterfall)
                if (urls.size != 3) {
                    mBaseBinding.bannerLayout.gone()
                } else {
                    mBaseBinding.bannerLayout.visible()
                    val adIdHigh = urls.getOrNull(0) ?: ""
                    val adIdMedium = urls.getOrNull(1) ?: ""
                    val adIdLow = urls.getOrNull(2) ?: ""

                    // The ids are passed in order high, medium, low, and the callback given here
                    // hides the banner layout.
                    val waterfallAd = WaterfallBannerAds(adIdHigh, adIdMedium, adIdLow) {
                        mBaseBinding.bannerLayout.gone()
                    }
                    val container: FrameLayout = mBaseBinding.adContainer
                    waterfallAd.loadBannerH(this, container)
                }
            }
        } else {
            mBaseBinding.bannerLayout.gone()
        }

        // These screens finish directly on back; all others go through collapseOrFinish, which
        // first collapses an expanded player.
        if (this is SplashActivity || this is SettingActivity || this is WebViewActivity || this is SearchLyricActivity || this is MainActivity || this is ThemesActivity || this is LanguageActivity || this is FeedbackActivity || this is MusicPlayerStyleActivity || this is HiddenSongActivity || this is SelectHiddenSongActivity || this is PermissionActivity || this is AddWidgetActivity) {

            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            })
        } else {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    collapseOrFinish(this@BaseActivity)
                }
            })
        }

        listenMusicEvent()

    }

    // Restores the sheet state saved before the activity was recreated.
    private fun setupBottomPlayer(lastSheetState: Int?) {
        if (lastSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Runs in lifecycleScope, so collecting songChanges continues until the activity is destroyed.
     * With no sheet the padding update uses STATE_HIDDEN, which gives zero padding, and no music
     * events are collected.
     */
    private fun listenMusicEvent() {
        lifecycleScope.launch {
            updateBottomPadding(bottomSheetBehavior?.state ?: BottomSheetBehavior.STATE_HIDDEN)
            // The mini player hides while nothing is queued and comes back with the first song.
            if (bottomSheetBehavior != null) {
                val music = (application as MediaPlayerApplication).component.musicController.get()
                if (music.getCurrentSong() == null) BottomSheetStateHandler(mBaseBinding, this@BaseActivity, 0).invoke()
                music.songChanges.collect { BottomSheetStateHandler(mBaseBinding, this@BaseActivity, 1).invoke() }
            }
        }
    }


    override fun onDestroy() {
        // Dropped before super.onDestroy so the content views are not held past destruction.
        contentBinding = null

        sleepTimerController?.let { controller ->
            controller.countDownTimer?.cancel()
            controller.countDownTimer = null
        }


        super.onDestroy()
    }

    /**
     * The reporting flags and the tracker are reset before super.onPause; paused is set only after
     * it.
     */
    override fun onPause() {
        resumed = false
        screenReportBlocked = false
        screenNameTracker.lastScreenName = null
        screenNameTracker.lastScreenClass = null
        super.onPause()
        paused = true
        sleepTimerController?.paused = true
    }

    /**
     * Reports here rather than in onResume, after resumed is set, since reportScreenView requires
     * it.
     */
    override fun onPostResume() {
        super.onPostResume()
        resumed = true
        reportScreenView()

        val isBottomBannerEnabled = AppPreferences.preferences.getBoolean(
            AppPreferences.bottomBanner.first,
            AppPreferences.bottomBanner.second
        )

        // The banner is rechecked against the current preferences on each resume, but it is only
        // ever hidden here and never shown again.
        if (!isBottomBannerEnabled || AppPreferences.isAdsAllowed()) {
            mBaseBinding.bannerLayout.gone()
            return
        }

        if (!isAdsEnabled()) {
            mBaseBinding.bannerLayout.gone()
        }
    }

    override fun onResume() {
        super.onResume()
        paused = false
        sleepTimerController?.paused = false

        val state = bottomSheetBehavior?.state
        // Only an expanded sheet gets the resume notification.
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            playerBottomSheet?.onResumeExpanded()
        }

        if (checkBatteryOptimization) {
            checkBatteryOptimization = false

            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            // When the app is not yet exempt, the system request screen opens; the package: URI
            // names this app as the target.
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                val intent = Intent().apply {
                    action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    data = "package:$packageName".toUri()
                }
                startActivity(intent)
            }
        }


    }

    final override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    }

    /**
     * Each focus change relaunches applyStatusBarStyle, because the navigation bar shown by a
     * swipe should be hidden again.
     */
    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        lifecycleScope.launch {
            applyStatusBarStyle()
        }
    }

    // Lays the window out edge to edge and hides the navigation bar until swiped in.
    fun applyStatusBarStyle() {
        // Repeated here because this method also runs on focus changes, after the window may have
        // been reconfigured.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)

        insetsController.hide(WindowInsetsCompat.Type.navigationBars())
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("test", "test")
        // Screens without a sheet save STATE_HIDDEN; onCreate reads this key both for
        // shouldReportScreen and for setupBottomPlayer.
        outState.putInt("LastSheetState", bottomSheetBehavior?.state ?: BottomSheetBehavior.STATE_HIDDEN)
        super.onSaveInstanceState(outState)
    }

    /**
     * Every screen except ActivityGuideBgPermission gets the player sheet, unless a subclass
     * overrides this.
     */
    open fun hasBottomPlayer(): Boolean = this !is ActivityGuideBgPermission

    /**
     * Reports only when resumed, not blocked, enabled, not finishing or destroyed, and at least
     * STARTED. It skips while the sheet is dragging or settling. An expanded sheet reports the
     * player page's screen name under PlayerBottomSheet's class name; a null binding counts as the
     * Song page, and a page without a name falls back to getScreenName.
     */
    fun reportScreenView() {
        if (resumed && !screenReportBlocked && shouldReportScreen && !isFinishing && !isDestroyed
            && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        ) {
            val state = bottomSheetBehavior?.state
            if (state != BottomSheetBehavior.STATE_DRAGGING && state != BottomSheetBehavior.STATE_SETTLING) {
                val sheet = if (state == BottomSheetBehavior.STATE_EXPANDED) playerBottomSheet else null
                val screenName = if (sheet != null) {
                    val binding = sheet.binding
                    val page = if (binding != null) binding.viewPager.currentItem else MusicPageData.Song.page
                    MusicPageData.fromPage(page).screenName ?: getScreenName()
                } else {
                    getScreenName()
                }
                val screenClass = (if (sheet != null) PlayerBottomSheet::class.java else javaClass).simpleName
                screenNameTracker.track(screenName, screenClass)
            }
        }
    }

    /**
     * Only a collapsed sheet adds padding, 60 dp (180 px at density 3), one dp more than the 59 dp
     * peek height, so the mini player does not cover content; all other states give 0.
     */
    fun updateBottomPadding(state: Int) {
        val bottomPad = if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            val density = MediaPlayerApplication.instance.get()?.applicationContext?.resources?.displayMetrics?.density ?: 0f
            (density * 60).toInt()
        } else 0
        mBaseBinding.contentContainer.updatePadding(bottom = bottomPad)
    }


    companion object {
        /** The toolbar's background colour (transparent when it has none). */
        fun toolbarColor(toolbar: androidx.appcompat.widget.Toolbar): Int =
            (toolbar.background as? android.graphics.drawable.ColorDrawable)?.color ?: android.graphics.Color.TRANSPARENT

        @JvmStatic
        fun getThemeColorResId(themeName: String): Int {
            return when (themeName) {
                "green" -> 2131230957
                "blue" -> 2131230935
                "yellow" -> 2131230966
                "red" -> 2131230962
                "orange" -> 2131230959
                else -> 2131230930
            }
        }

        @JvmStatic
        fun collapseOrFinish(activity: BaseActivity<*>) {
            if (!activity.hasBottomPlayer()) {
                activity.finish()
                return
            }

            val bottomSheet = BottomSheetBehavior.from(activity.mBaseBinding.bottomSheet)
            if (bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
                if (activity.playerBottomSheet?.handleBackPressed {
                        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                    } == true) {
                    return
                }
                bottomSheet.isHideable = true
                bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                bottomSheet.isHideable = false
            } else {
                activity.finish()
            }
        }
    }

}
