/*
 * Runs Robolectric tests of the ad paths on a launched MainActivity: the app-resume ads, the
 * interstitial break pool, the banner waterfall and a native pool. Before each test, setup points
 * preferences and the media provider at fresh test files and starts the main screen. After each
 * test, teardown destroys the screen and releases the player. Every ad load is expected to end in
 * AdStatus.Failure, and the tests check that navigation, the screen and the banner area carry on
 * regardless.
 */
package ads

import adloading.Loader
import android.content.Context
import android.view.View
import app.ads.AdErrorLogger
import app.ads.AdEventHandler
import app.ads.AppResumeAds
import app.ads.InterstitialManager
import app.ads.NativeAdPools
import app.ads.nativead.NativeAdUnit
import app.ads.resume.ResumeAdManager
import app.prefs.AppPreferences
import com.fenvano.ads.base.AdStatus
import com.google.android.gms.ads.AdError
import com.pelnotra.music.app.ui.activity.SplashActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import di.component
import di.waitFor
import kotlinx.coroutines.launch
import mediastore.MediaStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Ads, stack A: with the gate as written no ad waits a screen; each flow reaches the SDK stand-in, fails and goes on. */
@RunWith(RobolectricTestRunner::class)
class AdsATest {
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // AppPreferences and MediaStoreProvider are global objects, so they are pointed at this
        // test's files before the activity is built and starts reading them.
        AppPreferences.preferences = app.getSharedPreferences("ads_a", Context.MODE_PRIVATE)
        MediaStoreProvider.folder = temp.root
        // "media" is MediaStore's authority, so the screen's media queries reach this provider and
        // its temporary folder.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.destroy()
        // The player is reached through the DI component rather than the activity, so destroying
        // the screen does not release it and it is released here.
        component().musicController.get().playback.player.release()
    }

    @Test
    fun theApplicationJoinsTheResumeAdsAndTheBreakPoolAndScreensOpenWithoutAds() {
        assertTrue(AppResumeAds.instance.resumeAdsEnabled)
        assertEquals(SplashActivity::class.java, AppResumeAds.instance.excludedActivity)
        assertNotNull(InterstitialManager.instance.interstitialPool)
        // The gate as written (premium) shows no ad: the main screen is up and resumed, its banner area hidden.
        assertTrue(AppPreferences.isAdsAllowed)
        val activity = controller.get()
        assertTrue(activity.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED))
        assertEquals(View.GONE, activity.mBaseBinding.bannerLayout.visibility)
        assertFalse(InterstitialManager.instance.canShowInterstitial())
    }

    @Test
    fun theBreakInterstitialRunsTheNavigationAtOnceBehindTheGate() {
        var ran = 0
        // Both calls must run their block before returning, since ran is checked right away with
        // no wait: 1 + 1 gives 2.
        InterstitialManager.instance.showInterstitialThen(controller.get()) { ran++ }
        InterstitialManager.instance.showInterstitialOrRun(controller.get()) { ran++ }
        assertEquals(2, ran)
    }

    @Test
    fun theBreakPoolReachesTheStandInFailsAndThePendingNavigationStillHappens() {
        val manager = InterstitialManager.instance
        manager.preload(app, arrayListOf("break-unit"))
        val pool = manager.interstitialPool!!
        // single() also asserts that preloading one id made exactly one ad unit, and waitFor polls
        // until that unit has failed.
        waitFor { pool.adList.single().status.value == AdStatus.Failure }
        // Past the gate, the manager hands the pool its action; no ad is ready, so the action runs.
        var navigated = 0
        // Even with showAfterLoad and loadIfUnavailable set, the failed unit leaves nothing to
        // show, so the listener's action must fire once before the call returns.
        pool.showAds(controller.get(), showAfterLoad = true, loadIfUnavailable = true, listener = AdEventHandler(1, { navigated++ }, manager))
        assertEquals(1, navigated)
    }

    @Test
    fun theResumeAdReachesTheStandInFailsAndTheScreenGoesOn() {
        val activity = controller.get()
        var failed: AdError? = null
        ResumeAdManager.showAd(activity, object : app.ads.callbacks.AdUnitCallback() {
            override fun onAdShowFailed(adUnitId: String, error: AdError) { failed = error }
        })
        // showAd must report the failure through the callback before returning, because failed is
        // checked at once.
        assertNotNull(failed)
        val loader: Loader = ResumeAdManager.loaders.single()
        waitFor { loader.state.value == AdStatus.Failure }
        // The handler the resume ads use takes the failure without effect.
        AdEventHandler(0, AppResumeAds.instance, activity).onAdShowFailed("app_resume", failed!!)
        AppResumeAds.instance.onActivityResumed(activity)
        assertFalse(activity.isFinishing)
        // With one retry left, the retry's failure is reported at once: no backoff waits behind the last one.
        var loaded: Boolean? = null
        val started = System.currentTimeMillis()
        // The loader is asked to load with one retry left. The 1.5-second bound below means no
        // backoff delay may run after that last failed attempt.
        kotlinx.coroutines.MainScope().launch { loaded = loader.tryLoad(app, 60_000, 1, null) }
        waitFor { loaded != null }
        assertEquals(false, loaded)
        assertTrue(System.currentTimeMillis() - started < 1_500)
    }

    @Test
    fun theBannerWaterfallReachesTheStandInAndItsFailureHidesTheBannerArea() {
        val activity = controller.get()
        val banner = activity.mBaseBinding.bannerLayout
        banner.visibility = View.VISIBLE
        // Right after the call the banner is still visible, so loading runs asynchronously, and
        // the lambda hides the banner area only when the waterfall fails.
        WaterfallBannerAds("high", "medium", "low") { banner.visibility = View.GONE }.loadBannerH(activity, activity.mBaseBinding.adContainer)
        assertEquals(View.VISIBLE, banner.visibility)
        waitFor { banner.visibility == View.GONE }
        // A screen's ad error hides its banner area too.
        banner.visibility = View.VISIBLE
        // The banner area must be hidden synchronously, since GONE is asserted with no wait.
        AdErrorLogger(activity, 1).logAdError("unit", AdError(2, "no network", "test"))
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun theNativePoolReachesTheStandInAndFails() {
        val pool = NativeAdPools.nativePermissionPool
        pool.loadAds(app)
        // The cast throws if the pool's only unit is not a NativeAdUnit.
        val unit = pool.adUnits.single() as NativeAdUnit
        waitFor { unit.statusFlow.value == AdStatus.Failure }
        // With its only unit failed, the pool hands out no ad and returns null.
        assertEquals(null, pool.getLoadedAd(app, false))
    }
}
