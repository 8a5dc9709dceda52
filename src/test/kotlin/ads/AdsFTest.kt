/*
 * Drives the ad code through the entry points the app uses: the splash screen, the app-open
 * manager on a return to the foreground, a native unit and the full-screen native screen. Each
 * test checks that the load ends in Failure or None and that the flow still moves on to its next
 * screen or callback. The probe port property is global to the JVM, so tearDown clears it after
 * every test.
 */
package ads

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.prefs.AppPreferences
import com.facebook.shimmer.ShimmerFrameLayout
import com.fenvano.ads.SplashIntersAds
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.fenvano.ads.native_full.NativeFullscreenActivity
import com.fenvano.ads.openapp.AppOpenAdUnit
import com.fenvano.ads.openapp.AppOpenManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.SplashActivity
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import di.waitFor
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import w4.AdPool

/** The ad stack of `com.fenvano.ads`: each flow as the program calls it reaches the ad SDK stand-in, fails and goes on. */
@RunWith(RobolectricTestRunner::class)
class AdsFTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * System properties outlive a test; clearing this one keeps the port set by the splash test
     * from reaching later tests.
     */
    @After
    fun tearDown() {
        System.clearProperty("ads.probe.port")
    }

    @Test
    fun withTheGateAsWrittenTheSplashOpensTheMainScreenAtOnceAndTheAppOpenPoolStaysOff() {
        // With first run marked done and the audio permission granted, setup() alone carries the
        // splash through to MainActivity, and the app-open pool must exist but stay disabled with
        // no load started.
        AppPreferences.markNotFirstRun()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertFalse(AppOpenManager.adPool!!.enabled)
        assertEquals(AdStatus.None, AppOpenManager.adPool!!.status())
    }

    @Test
    fun theSplashAdStepAsksThisMachineForTheNetworkGetsTheLoadFailureAndGoesOnToTheMainScreen() {
        AppPreferences.markNotFirstRun()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // Port 0 lets the system pick a free port; the code under test gets it through the
        // ads.probe.port property, and the test only passes once something connects to it.
        ServerSocket(0).use { probe ->
            System.setProperty("ads.probe.port", probe.localPort.toString())
            val probed = AtomicBoolean()
            // accept() blocks this thread until a connection arrives; runCatching swallows the
            // error it throws if the socket closes first, at the end of use.
            Thread { runCatching { probe.accept().close(); probed.set(true) } }.start()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // Drains the intent setup() already started, so the one read below comes from
            // showSplashAd.
            shadowOf(splash).nextStartedActivity
            SplashActivity.showSplashAd(splash)
            var next: String? = null
            // nextStartedActivity removes the intent it returns, so the elvis keeps the first one
            // found instead of losing it on a later poll.
            waitFor { next = next ?: shadowOf(splash).nextStartedActivity?.component?.className; next != null }
            assertEquals(MainActivity::class.java.name, next)
            assertEquals(AdStatus.Failure, SplashIntersAds.adPool!!.status)
            assertTrue(SplashIntersAds.isIdle)
            waitFor { probed.get() }
        }
    }

    @Test
    fun theAppOpenAdOnReturnToTheAppFailsToLoadAndTheManagerFinishesWithoutShowing() {
        // A fresh enabled pool replaces the manager's own, so the return-to-app path has something
        // to load.
        val pool = AdPool(AppOpenAdUnit(), name = "app_open_manager", enabled = true)
        AppOpenManager.adPool = pool
        val failed = AtomicBoolean()
        val finished = AtomicBoolean()
        pool.load(app, object : ea.AdCallback {
            override fun onAdFailedToLoad(adUnitId: String, error: LoadAdError) = failed.set(true)
        })
        waitFor { pool.status() == AdStatus.Failure }
        assertTrue(failed.get())
        AppOpenManager.adCallback = object : ea.AdCallback {
            override fun onFinished() = finished.set(true)
        }
        // Starts and resumes a full-screen native activity before the foreground event is sent to
        // the manager by hand.
        Robolectric.buildActivity(NativeFullscreenActivity::class.java).setup()
        // Calls the lifecycle observer directly instead of moving the process to the foreground;
        // with the pool already failed, the test ends once onFinished is called.
        AppOpenManager.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START)
        waitFor { finished.get() }
    }

    @Test
    fun aNativeAdUnitGetsTheFailureOfEachTryAndEndsFailed() {
        val failures = mutableListOf<String>()
        val unit = NativeAdUnit("native_home_id", false, "native_home", object : ea.AdCallback {
            override fun onAdFailedToLoad(adUnitId: String, error: LoadAdError) {
                failures += adUnitId
            }
        })
        var loaded: Boolean? = null
        // loadAd suspends, so it runs in a coroutine on the main dispatcher while waitFor polls
        // for its result.
        CoroutineScope(Dispatchers.Main).launch { loaded = unit.loadAd(app, 25000L, 2) }
        waitFor { loaded != null }
        assertEquals(false, loaded)
        assertEquals(AdStatus.Failure, unit.status.value)
        // With 2 as the last argument, the callback hears three failures, one per try, each with
        // the unit's id.
        assertEquals(listOf("native_home_id", "native_home_id", "native_home_id"), failures)
    }

    @Test
    fun theFullScreenNativeAdScreenOpensWithItsPlaceholderBlocksBackAndShowsItsCloseButton() {
        // With SHOULD_SHOW_LOADING true, the screen opens on its shimmer placeholder with the ad
        // view gone.
        val intent = Intent(app, NativeFullscreenActivity::class.java).putExtra("SHOULD_SHOW_LOADING", true)
        val controller = Robolectric.buildActivity(NativeFullscreenActivity::class.java, intent).setup()
        val activity = controller.get()
        waitFor { activity.findViewById<ImageView>(R.id.iv_cancel)!!.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_container)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<NativeAdView>(R.id.native_ad_view)!!.visibility)
        // Back is swallowed while the screen is up, and the flag that keeps the splash from
        // showing on resume stays set only until the activity is destroyed.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        assertTrue(appresume.AppResumeProcess.dontNeedShowSplash)
        controller.destroy()
        assertFalse(appresume.AppResumeProcess.dontNeedShowSplash)
    }
}
