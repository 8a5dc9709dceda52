/*
 * Robolectric tests that open many activities and dialogs and check that each one actually
 * appears. open builds an activity through its startup, runs the main looper's pending work, and
 * asserts that its content binding's root is shown. shown does the same for a fragment; for a
 * dialog fragment it checks that the dialog is showing. The tests cover the main toolbar's
 * buttons, replaying each captured intent into its target screen; the search screen and web view;
 * several plain screens and the paywall's cancel; the equalizer's effects page and presets sheet;
 * and the video page with its four dialogs and the player.
 */
package screens

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.databinding.PageVideosBinding
import app.databinding.SearchViewBinding
import app.prefs.AppPreferences
import com.pelnotra.music.app.fragments.video.Folder
import com.pelnotra.music.app.fragments.video.Quality
import com.pelnotra.music.app.fragments.video.VideoItem
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.activity.ActivityGuideBgPermission
import com.pelnotra.music.app.ui.activity.AddWidgetActivity
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.FeedbackActivity
import com.pelnotra.music.app.ui.activity.PWActivity
import com.pelnotra.music.app.ui.activity.SettingActivity
import com.pelnotra.music.app.ui.activity.ThemesActivity
import com.pelnotra.music.app.ui.activity.equalizer.EqualizerActivity
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ChangeEffectsPage
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.main.video.PageVideos
import com.pelnotra.music.app.ui.activity.main.video.PlayVideoActivity
import com.pelnotra.music.app.ui.activity.music_player_style_setting.MusicPlayerStyleActivity
import com.pelnotra.music.app.ui.activity.playmusic.search_lyric.SearchLyricActivity
import com.pelnotra.music.app.ui.activity.search.SearchActivity
import com.pelnotra.music.app.ui.activity.search.WebViewActivity
import com.pelnotra.music.app.ui.dialog.AllPresetsSheet
import com.pelnotra.music.app.ui.dialog.DeleteVideoDialog
import com.pelnotra.music.app.ui.dialog.InfoVideoDialog
import com.pelnotra.music.app.ui.dialog.VideoMoreDialog
import com.pelnotra.music.app.ui.dialog.VideoSortDialog
import app.collect.DialogAction
import kotlin.jvm.internal.Ref
import databinding.ActivityWebViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EScreensTest {
    /**
     * Application context used to build every intent in these tests.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * T is bounded by BaseActivity so contentBinding is available. The intent defaults to one
     * aimed at the class itself, while callers can pass an intent that was captured so the screen
     * starts with the extras the program put in it.
     */
    private fun <T : BaseActivity<*>> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get().also {
            // Work posted during setup, such as inflating and showing content, runs here before
            // visibility is checked.
            ShadowLooper.idleMainLooper()
            // The class name is used as the failure message, so a failed run names the screen that
            // did not appear.
            assertTrue(type.simpleName, it.contentBinding!!.root.isShown)
        }

    private fun shown(fragment: Fragment) {
        ShadowLooper.idleMainLooper()
        assertTrue(fragment.javaClass.simpleName, fragment.isAdded)
        // A dialog fragment's view lives in the dialog's own window, so its dialog is checked for
        // isShowing; any other fragment must have a view that isShown, which needs every ancestor
        // to be visible and attached.
        if (fragment is DialogFragment) assertTrue(fragment.dialog!!.isShowing) else assertTrue(fragment.requireView().isShown)
    }

    @Test
    fun mainToolbarOpensSearchSettingsAddWidgetAndThePaywall() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = main.contentBinding!!
        val buttons = listOf(binding.ivSearch, binding.ivSetting, binding.ivAddWidget, binding.ivPremium)
        val screens = listOf(SearchActivity::class.java, SettingActivity::class.java, AddWidgetActivity::class.java, PWActivity::class.java)
        // zip pairs each of the four buttons with the screen it should start, in the same order.
        buttons.zip(screens).forEach { (button, screen) ->
            button.performClick()
            // nextStartedActivity removes the recorded intent, so each click's intent is read
            // before the next click records another.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, intent.component?.className)
            open(screen, intent)
        }
    }

    @Test
    fun searchShowsItsEmptyViewAndTheWebSearchOpensTheWebView() {
        val search = open(SearchActivity::class.java)
        // contentBinding is generic, so it is cast to the search screen's own binding type to
        // reach its views.
        val binding = search.contentBinding as SearchViewBinding
        binding.searchEditText.setText("nothing here")
        // Running the looper lets the screen handle the text change; after that the query holds
        // the typed text and the close button is visible.
        ShadowLooper.idleMainLooper()
        assertEquals("nothing here", search.query)
        assertEquals(View.VISIBLE, binding.btnClose.visibility)

        // The web view reads the page from "url" and its title from "webName"; "about:blank" keeps
        // the page local.
        val web = open(
            WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("url", "about:blank").putExtra("webName", "Web")
        )
        assertEquals("Web", (web.contentBinding as ActivityWebViewBinding).tvTitle.text.toString())
    }

    @Test
    fun otherScreensOpenWithTheirLayouts() {
        open(SearchLyricActivity::class.java)
        open(ThemesActivity::class.java)
        open(MusicPlayerStyleActivity::class.java)
        open(FeedbackActivity::class.java)
        open(ActivityGuideBgPermission::class.java)
        // Opened last so that its close button can be tested once the other screens have appeared.
        val paywall = open(PWActivity::class.java)
        // Billing's stand-in answers unpaid: the paywall closes without a purchase.
        paywall.contentBinding!!.btnClose.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paywall).resultCode)
    }

    @Test
    fun equalizerShowsItsEffectsPageAndThePresetsSheet() {
        val equalizer = open(EqualizerActivity::class.java)
        // first throws if no ChangeEffectsPage has been added, so this line also checks that the
        // page exists.
        shown(equalizer.supportFragmentManager.fragments.first { it is ChangeEffectsPage })
        var applied: PresetType? = null
        // The sheet gets the current preset Normal, the view model's eqEnabled, and a callback
        // that records the chosen preset.
        val sheet = AllPresetsSheet(PresetType.Normal, equalizer.viewModel.eqEnabled) { applied = it }
        sheet.show(equalizer.supportFragmentManager, "AllPresetsSheet")
        shown(sheet)
        // onSelect is called directly, not through a row click, and the callback receives Flat.
        sheet.onSelect(PresetType.Flat)
        assertEquals(PresetType.Flat, applied)
    }

    @Test
    fun videoPageShowsItsCountAndItsDialogsAndTheVideoPlayerOpens() {
        // SettingActivity serves only as a host with a fragment manager; the cast gives access to
        // supportFragmentManager.
        val host = open(SettingActivity::class.java) as FragmentActivity
        val page = PageVideos()
        // commitNow attaches the page synchronously, so its binding exists on the next lines.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ShadowLooper.idleMainLooper()
        val binding = page.binding as PageVideosBinding
        // The videos are read off the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls until the count text is filled or ten seconds pass, sleeping 20 ms and running the
        // main looper between checks so results posted back are delivered.
        while (binding.tvVideoCount.text.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // The library holds no videos here, so the count reads "0 videos" and the video content
        // stays hidden.
        assertEquals("0 videos", binding.tvVideoCount.text.toString())
        assertFalse(binding.videoContent.isShown)

        val video = VideoItem("1", "/music/clip.mp4", "Clip", Quality.HD, 1000, 5000, Folder("music", "/music"))
        var sorted: Pair<SortType, SortType>? = null
        val fm = page.childFragmentManager
        listOf(
            VideoMoreDialog(video), DeleteVideoDialog(), InfoVideoDialog(video), Ref.ObjectRef<VideoSortDialog>().let { ref -> VideoSortDialog({ by, order -> sorted = by as SortType to order as SortType }, DialogAction(ref, 4)).also { ref.element = it } }
        ).forEach { it.show(fm, it.javaClass.simpleName); shown(it) }
        val more = fm.findFragmentByTag("VideoMoreDialog") as VideoMoreDialog
        assertEquals("Clip", more.requireView().findViewById<TextView>(com.pelnotra.music.app.R.id.tv_title)!!.text.toString())
        val sort = fm.findFragmentByTag("VideoSortDialog") as VideoSortDialog
        sort.requireView().findViewById<View>(com.pelnotra.music.app.R.id.apply_button)!!.performClick()
        // Applying without changing anything hands back the sort field and order stored in
        // AppPreferences.
        assertEquals(AppPreferences.videoSortBy to AppPreferences.videoSortOrder, sorted)

        // playVideo starts PlayVideoActivity from the host, and the recorded intent is then
        // replayed to check that the player appears.
        page.playVideo(video)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, intent.component?.className)
        open(PlayVideoActivity::class.java, intent)
    }
}
