/*
 * Opens the full-screen native ad screens as an ad flow would, with a POOL_NAME extra naming a
 * pool in MultipleAdPoolRegistry whose load has been started and left to fail. The screens read
 * that pool, and for some a NativeFullscreenConfig, from the registry's shared maps, so each test
 * registers them before building the activity and tearDown clears both maps. Checks cover the
 * close button's delay, the blocked back press, auto skip and the resume flag. A last test covers
 * the permission screen's native ad area and how it repaints on the pool's status.
 */
package ads

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdErrorLogger
import app.ads.nativead.NativeAdPool
import app.ads.nativead.NativeAdUnit
import app.tasks.MultipleAdPoolRegistry
import appresume.AppResumeProcess
import com.facebook.shimmer.ShimmerFrameLayout
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_full.NativeFullscreen2Activity
import com.fenvano.ads.native_full.NativeFullscreenConfig
import com.fenvano.ads.native_full.NativeFullscreenMultipleActivity
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import di.waitFor
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import theme.ThemeColors

/** The full-screen native ad screens, started as an ad flow would with a pool name: the pool's load fails at the stand-in and the screen goes on. */
@RunWith(RobolectricTestRunner::class)
class NativeFullTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Both maps belong to a shared object, so a pool left here would be found by the next
        // test's screen under the same name.
        MultipleAdPoolRegistry.pools.clear()
        MultipleAdPoolRegistry.poolConfigs.clear()
    }

    /** A one-unit native pool registered under [name], its load started as the flow that opens the screen starts it. */
    private fun failingPool(name: String): NativeAdPool {
        // One unit and the Alternative strategy; the load starts before the screen exists, so the
        // screen finds a pool already loading or failed.
        val pool = NativeAdPool(arrayOf(NativeAdUnit("native_full_id", name, AdErrorLogger(name, 0))), name, AdLoadStrategy.Alternative)
        // Registered under the same name the intent carries, which is how the screen finds it.
        MultipleAdPoolRegistry.pools[name] = pool
        pool.loadAds(app)
        return pool
    }

    /**
     * POOL_NAME is the only extra the screens get; without it NativeFullscreen2Activity finishes
     * at once, as the second test shows.
     */
    private fun poolIntent(cls: Class<*>, name: String) = Intent(app, cls).putExtra("POOL_NAME", name)

    @Test
    fun theFullScreenNativeAdFindsNoAdShowsItsCloseButtonAfterTheConfigDelayAndBlocksBack() {
        val pool = failingPool("native_full")
        MultipleAdPoolRegistry.poolConfigs["native_full"] = NativeFullscreenConfig()
        val screen = Robolectric.buildActivity(NativeFullscreen2Activity::class.java, poolIntent(NativeFullscreen2Activity::class.java, "native_full")).setup()
        val activity = screen.get()
        // The loading dialog was shown (dismissed after its 1200 ms: starting the screen runs the clock past that).
        assertTrue(ShadowDialog.getLatestDialog() === activity.loadingDialog)
        // The resume flag is set while the screen is open and checked again after destroy().
        assertTrue(AppResumeProcess.dontNeedShowSplash)
        waitFor { pool.status() == AdStatus.Failure }
        // With no ad loaded, the screen never makes an ad controller and keeps the shimmer
        // placeholder up.
        assertNull(activity.adController)
        assertEquals(View.VISIBLE, activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_container)!!.visibility)
        val close = activity.findViewById<ImageView>(R.id.iv_cancel)!!
        assertFalse(close.visibility == View.VISIBLE)
        // The close button is still hidden right after the failure; moving the main looper's clock
        // 15000 ms on makes it show, so the default config's delay is no longer than that.
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(15000))
        assertEquals(View.VISIBLE, close.visibility)
        assertFalse(activity.loadingDialog!!.isShowing)
        // Back does nothing here; only destroy() clears the resume flag.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        screen.destroy()
        assertFalse(AppResumeProcess.dontNeedShowSplash)
    }

    @Test
    fun withAutoSkipTheScreenClosesItselfAndWithoutAPoolNameAtOnce() {
        failingPool("native_skip")
        // With autoSkipAfter at 3000 ms, the screen finishes by itself although no ad loaded.
        MultipleAdPoolRegistry.poolConfigs["native_skip"] = NativeFullscreenConfig(autoSkipAfter = 3000)
        val activity = Robolectric.buildActivity(NativeFullscreen2Activity::class.java, poolIntent(NativeFullscreen2Activity::class.java, "native_skip")).setup().get()
        waitFor { activity.isFinishing }
        // With no POOL_NAME, the screen is already finishing when setup() returns.
        assertTrue(Robolectric.buildActivity(NativeFullscreen2Activity::class.java).setup().get().isFinishing)
    }

    @Test
    fun theMultiPoolScreenReportsNoAdWhenNoneLoadsAndShowsItsCloseButtonAfterTheFallbackDelay() {
        val pool = failingPool("native_multi")
        val completed = mutableListOf<String>()
        val screen = Robolectric.buildActivity(NativeFullscreenMultipleActivity::class.java, poolIntent(NativeFullscreenMultipleActivity::class.java, "native_multi"))
        // buildActivity makes the activity without creating it, so the callback is in place before
        // onCreate runs in setup().
        screen.get().adCallback = object : NativeFullscreenMultipleActivity.AdCallback {
            override fun onAdShown() {}
            override fun onAdComplete(message: String) {
                completed += message
            }
        }
        val activity = screen.setup().get()
        // No config is registered for this pool, so the close button shows after the screen's own
        // fallback delay.
        waitFor { pool.status() == AdStatus.Failure && activity.findViewById<ImageView>(R.id.iv_cancel)!!.visibility == View.VISIBLE }
        assertNull(activity.adController)
        // onAdComplete is never called in this run.
        assertTrue(completed.isEmpty())
    }

    @Test
    fun thePermissionScreenOpensWithItsAdAreaWithoutWaitingForAnAd() {
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        // The ad group and the small native container are visible right after setup, before any
        // load has started.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ads_group)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ads_native_container_small)!!.visibility)
        assertFalse(activity.isFinishing)
        // Nothing in the program starts the pool's load; started here, it fails at the GMA stand-in. The screen's
        // collector restyles the preview on each status (the badge repainted after Loading shows it saw Failure).
        val pool = AdPool.nativeLoader
        val badge = activity.findViewById<TextView>(R.id.ad_badge)!!
        pool.load(app)
        waitFor { pool.status() == AdStatus.Loading }
        shadowOf(activity.mainLooper).idle()
        // Painting the badge red after the Loading repaint lets the wait below tell a later
        // repaint apart.
        badge.setBackgroundColor(Color.RED)
        waitFor { pool.status() == AdStatus.Failure && (badge.background as ColorDrawable).color != Color.RED }
        // After Failure the badge is painted in the theme's accent color.
        assertEquals(ThemeColors.accentColor(activity), (badge.background as ColorDrawable).color)
        // status is a flow; first() reads its current value.
        assertEquals(AdStatus.Failure, runBlocking { pool.status.first() })
        // The private nativeAdUnit field is read by reflection and is still null.
        assertNull(PermissionActivity::class.java.getDeclaredField("nativeAdUnit").apply { isAccessible = true }.get(activity))
    }
}
