/*
 * Robolectric tests that drive the player screen's song page for each player style, the sleep
 * timer dialog, driver mode, the song menu and the style picker. Each test runs against songs A
 * and B from libraryOf and a controller from pausedOn. openStyle stores a style in the
 * preferences, opens PlayMusicActivity on the song page and waits until the page's view model
 * holds song A. pressTheStyleButtons and pressTheSkipButtons then click a style's views and wait
 * until the MusicController's player reports each change. Each test destroys its own screens,
 * while tearDown only restores the default style and releases the player.
 */
package nowplaying

import di.pausedOn
import di.waitFor
import android.Manifest
import android.content.Intent
import android.widget.TextView
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.data.SongData
import app.player.ui.NextAction
import app.player.ui.PreviousAction
import app.prefs.AppPreferences
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.driver_mode.DriverModeActivity
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import com.pelnotra.music.app.ui.activity.music_player_style_setting.MusicPlayerStyleActivity
import com.pelnotra.music.app.ui.activity.playmusic.MusicPageData
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle2Fragment
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle5ProFragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongFragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle1Fragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle3Fragment
import com.pelnotra.music.app.ui.activity.playmusic.song.PageSongStyle4ProFragment
import com.pelnotra.music.app.ui.activity.playmusic.song.SongPageFragment
import org.robolectric.shadows.ShadowToast
import com.pelnotra.music.app.ui.dialog.SongInformationDialog
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import com.pelnotra.music.app.ui.dialog.StopMusicAfterDialog
import di.component
import mediastore.MediaStoreProvider
import mediastore.libraryOf
import mediastore.writeTaggedWav
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Now playing: the song page's buttons, the sleep timer, driver mode. */
@RunWith(RobolectricTestRunner::class)
class NowPlayingTest {
    /**
     * Each test writes its WAV files into a fresh folder.
     */
    @get:Rule
    val temp = TemporaryFolder()
    private lateinit var music: MusicController
    private lateinit var songs: List<SongData>

    @Before
    fun setUp() {
        // Two songs give next and previous somewhere to go. On A only next is possible, and on B
        // only previous.
        songs = libraryOf(temp.root, "A", "B")
        music = pausedOn(songs)
    }

    @After
    fun tearDown() {
        // Several tests store another style, so the default is written back after each one.
        AppPreferences.setSelectedMusicPlayerStyle("style_music1")
        music.playback.player.release()
    }

    /**
     * This runs every main-looper task already due, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The page's song as stored: a favourite check from a song change may still land after a click, so not the flag. */
    private fun storedFavourite(page: SongPageFragment<*>) =
        kotlinx.coroutines.runBlocking { page.viewModel.favoriteUseCase.isFavorite(page.viewModel.songState.value!!) }


    /** The player screen as the program opens it, on the song page of player style 5 ("style_music6"). */
    private fun openStyle5(): Pair<ActivityController<PlayMusicActivity>, PageSongStyle5ProFragment> {
        // Beyond openStyle's view-model check, this also waits until the title view shows A.
        val (screen, page) = openStyle<PageSongStyle5ProFragment>("style_music6")
        waitFor { page.binding!!.tvTitle.text.toString() == "A" }
        return screen to page
    }

    /** The player screen as the program opens it, on the song page of the player [style] stored in the preferences. */
    private inline fun <reified T : SongPageFragment<*>> openStyle(style: String): Pair<ActivityController<PlayMusicActivity>, T> {
        // The style is stored before the activity is built, because the song page's class follows
        // the stored style, as the casts in the tests show.
        AppPreferences.setSelectedMusicPlayerStyle(style)
        val screen = Robolectric.buildActivity(
            PlayMusicActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PlayMusicActivity::class.java)
        ).setup()
        // Passing false jumps to the song page with no smooth scroll, and idle lets the pager
        // attach its fragment.
        screen.get().contentBinding!!.viewPager.setCurrentItem(MusicPageData.Song.page, false)
        idle()
        // The song page sits at position 0 under ViewPager2's "f" plus item id tag. With reified T
        // the cast is checked, so a wrong style class throws here.
        val page = screen.get().supportFragmentManager.findFragmentByTag("f0") as T
        // The test waits for the view model to load song A before any button is pressed.
        waitFor { page.viewModel.songState.value?.title == "A" }
        return screen to page
    }

    /** The icon's tint, which the theme's colour attributes give. */
    private fun tint(view: View) = (view as android.widget.ImageView).imageTintList?.defaultColor

    /** The Purple theme's main colour (BaseActivity's default), and its colour for an off state. */
    private val primary = RuntimeEnvironment.getApplication().getColor(com.pelnotra.music.app.R.color.theme_purple)
    /**
     * This is the tint a repeat icon is expected to have when repeat mode is 0.
     */
    private val low = RuntimeEnvironment.getApplication().getColor(com.pelnotra.music.app.R.color.layout_hint)

    /** A style's own buttons, pressed: next, previous, play and pause, shuffle, favourite, repeat (the icons in the
     * theme's colours), and the lock (with its toast). */
    private fun pressTheStyleButtons(page: SongPageFragment<*>, play: View, next: View, previous: View, shuffle: View, favorite: View, lock: View, repeat: View) {
        // From A, next goes to B and previous returns to A, so the song is unchanged afterwards.
        next.performClick()
        waitFor { music.getCurrentSong()?.title == "B" }
        previous.performClick()
        waitFor { music.getCurrentSong()?.title == "A" }
        // Two clicks start and then pause playback, leaving the player paused as it began.
        play.performClick()
        waitFor { music.playback.isPlaying() }
        play.performClick()
        waitFor { !music.playback.isPlaying() }
        // The test records the current shuffle state and waits for it to flip, so it holds
        // whichever state the player started in.
        val shuffled = music.playback.player.shuffleModeEnabled
        shuffle.performClick()
        waitFor { music.playback.player.shuffleModeEnabled != shuffled }
        favorite.performClick()
        // The stored favourite and the icon tint are checked together, so a late favourite check
        // from the song change cannot pass the test early.
        waitFor { storedFavourite(page) && tint(favorite) == primary }
        // Three clicks step through the repeat modes. Each click waits until the view model
        // matches the player, so the tint read afterwards reflects the settled mode.
        for (i in 0..2) {
            val mode = music.playback.player.repeatMode
            repeat.performClick()
            waitFor { music.playback.player.repeatMode != mode && page.viewModel.repeatMode.value == music.playback.player.repeatMode }
            assertEquals(if (music.playback.player.repeatMode == 0) low else primary, tint(repeat))
        }
        // The lock is pressed twice, so the page ends unlocked. Each press must show its own
        // toast.
        lock.performClick()
        waitFor { page.viewModel.isLocked.value == true }
        assertEquals("Screen locked", ShadowToast.getTextOfLatestToast())
        lock.performClick()
        waitFor { page.viewModel.isLocked.value == false }
        assertEquals("Screen unlocked", ShadowToast.getTextOfLatestToast())
    }

    /** ±10 s (paused, the song page knowing the song seekable): forward goes 10 s on, back returns. */
    private fun pressTheSkipButtons(page: SongPageFragment<*>, rewind: View, forward: View) {
        // The position is read only once the page knows the song is seekable. Otherwise the skip
        // buttons could do nothing.
        waitFor { page.viewModel.seekable.value == true }
        val at = music.getCurrentPosition()
        forward.performClick()
        // A ±500 ms window allows for seek rounding. From 0, forward must land between 9500 and
        // 10500, and rewind between -500 and 500.
        waitFor { music.getCurrentPosition() in at + 9_500L..at + 10_500L }
        rewind.performClick()
        waitFor { music.getCurrentPosition() in at - 500L..at + 500L }
    }

    @Test
    fun theDefaultStylesPageRunsItsHandlersButtons() {
        // style_music1 is the default style, whose page is PageSongFragment.
        val (screen, page) = openStyle<PageSongFragment>("style_music1")
        val b = page.binding!!
        // The duration shows "1:00" because libraryOf writes songs 60 s long.
        waitFor { b.tvTitle.text.toString() == "A" && b.tvArtist.text.toString() == "Ann" && b.tvDuration.text.toString() == "1:00" }
        // On the first song, previous is disabled and dimmed to 0.6 alpha while next stays
        // enabled.
        waitFor { b.previousButton.alpha == 0.6f && !b.previousButton.isEnabled && b.nextButton.isEnabled }
        pressTheStyleButtons(page, b.resumeAndPause, b.nextButton, b.previousButton, b.shuffleButton, b.favoriteButton, b.lockButton, b.repeatButton)
        screen.pause().stop().destroy()
    }

    /** The page's position and bar move while the song plays (from a paused start), and stand while it is paused. */
    @Test
    fun aPlayingSongsPageShowsItsPositionMoving() {
        val (screen, page) = openStyle<PageSongFragment>("style_music1")
        val b = page.binding!!
        waitFor { b.tvDuration.text.toString() == "1:00" }
        // Because the controller starts paused, the position begins at 0:00.
        assertEquals("0:00", b.tvPosition.text.toString())
        music.play()
        // The test waits until both the text and the seek bar have moved from their starting
        // values.
        waitFor { b.tvPosition.text.toString() != "0:00" && b.seekBar.progress > 0 }
        music.pause()
        waitFor { !music.playback.isPlaying() }
        val shown = b.tvPosition.text.toString()
        // This moves the looper clock 2 s ahead, and the shown position must not change while
        // paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(shown, b.tvPosition.text.toString())
        screen.pause().stop().destroy()
    }

    @Test
    fun style1PageRunsItsHandlersButtonsAndSkipsTenSeconds() {
        // The stored style name is one higher than the style number, so style_music2 shows
        // PageSongStyle1Fragment.
        val (s1, p1) = openStyle<PageSongStyle1Fragment>("style_music2")
        val b1 = p1.binding!!
        waitFor { b1.tvTitle.text.toString() == "A" && b1.tvDuration.text.toString() == "1:00" }
        // The skip test runs first, while song A is still current and paused near its start.
        pressTheSkipButtons(p1, b1.rewindButton, b1.forwardButton)
        pressTheStyleButtons(p1, b1.resumeAndPause, b1.nextButton, b1.previousButton, b1.shuffleButton, b1.favoriteButton, b1.lockButton, b1.repeatButton)
        // The back button finishes the activity. The assertion checks isFinishing, because the
        // destroy comes afterwards.
        b1.backButton.performClick()
        assertTrue(s1.get().isFinishing)
        s1.pause().stop().destroy()
    }

    @Test
    fun style2PageRunsItsHandlersButtons() {
        val (s2, p2) = openStyle<PageSongStyle2Fragment>("style_music3")
        val b2 = p2.binding!!
        waitFor { b2.titleText.text.toString() == "A" && b2.totalTimeText.text.toString() == "1:00" && b2.previousButton.alpha == 0.6f }
        pressTheSkipButtons(p2, b2.rewindButton, b2.forwardButton)
        pressTheStyleButtons(p2, b2.resumeAndPause, b2.nextButton, b2.previousButton, b2.shuffleButton, b2.favoriteButton, b2.lockButton, b2.repeatButton)
        s2.pause().stop().destroy()
    }

    @Test
    fun style3PageRunsItsHandlersButtons() {
        val (s3, p3) = openStyle<PageSongStyle3Fragment>("style_music4")
        val b3 = p3.binding!!
        waitFor { b3.titleText.text.toString() == "A" && b3.totalTimeText.text.toString() == "1:00" && b3.previousButton.alpha == 0.6f }
        pressTheSkipButtons(p3, b3.rewindButton, b3.forwardButton)
        pressTheStyleButtons(p3, b3.resumeAndPause, b3.nextButton, b3.previousButton, b3.shuffleButton, b3.favoriteButton, b3.lockButton, b3.repeatButton)
        s3.pause().stop().destroy()
    }

    @Test
    fun style4PagesRepeatSkipLockAndSleepCardRunItsHandler() {
        // style_music5 shows PageSongStyle4ProFragment.
        val (screen, page) = openStyle<PageSongStyle4ProFragment>("style_music5")
        val b = page.binding!!
        waitFor { b.tvTotalDuration.text.toString() == "1:00" && b.previousButton.alpha == 0.6f }
        pressTheSkipButtons(page, b.rewindButton, b.forwardButton)
        pressTheStyleButtons(page, b.resumeAndPause, b.nextButton, b.previousButton, b.shuffleButton, b.favoriteButton, b.lockButton, b.repeatButton)

        // The dialog opens in the page's child fragment manager under the tag
        // "StopMusicAfterDialog".
        b.sleepTimer.tvSleepTimer.performClick()
        idle()
        val dialog = page.childFragmentManager.findFragmentByTag("StopMusicAfterDialog") as StopMusicAfterDialog
        // Picking 15 minutes and pressing OK should show the card with a 15:00 countdown.
        dialog.binding!!.btn15m.performClick()
        dialog.binding!!.btnOk.performClick()
        idle()
        assertEquals(View.VISIBLE, b.sleepTimer.cardSleepTimer.visibility)
        assertEquals("15:00", b.sleepTimer.tvCountdown.text.toString())
        // The card's countdown also runs the lyric card's scroll ticker (SleepCountdownTimer kind 4).
        assertEquals(4, page.sleepCountdownTimer!!.kind)
        b.backButton.performClick()
        assertTrue(screen.get().isFinishing)
        screen.pause().stop().destroy()
    }

    @Test
    fun style5PagesSkipRepeatAndLockRunItsHandler() {
        val (screen, page) = openStyle5()
        val b = page.binding!!
        waitFor { b.tvTotalDuration.text.toString() == "1:00" && b.previousButton.alpha == 0.6f }
        pressTheSkipButtons(page, b.rewindButton, b.forwardButton)
        // Only one repeat click is made here, so the test checks just that the mode changes.
        val repeat = music.playback.player.repeatMode
        b.repeatButton.performClick()
        waitFor { music.playback.player.repeatMode != repeat }
        b.lockButton.performClick()
        waitFor { page.viewModel.isLocked.value == true }
        screen.pause().stop().destroy()
    }

    @Test
    fun theSongPageButtonsPlayPauseSkipShuffleAndFavourite() {
        val (screen, page) = openStyle5()
        val b = page.binding!!
        // This repeats the button sequence without the tint checks.
        b.nextButton.performClick()
        waitFor { music.getCurrentSong()?.title == "B" }
        b.previousButton.performClick()
        waitFor { music.getCurrentSong()?.title == "A" }
        b.resumeAndPause.performClick()
        waitFor { music.playback.isPlaying() }
        b.resumeAndPause.performClick()
        waitFor { !music.playback.isPlaying() }
        val shuffle = music.playback.player.shuffleModeEnabled
        b.shuffleButton.performClick()
        waitFor { music.playback.player.shuffleModeEnabled != shuffle }
        b.favoriteButton.performClick()
        waitFor { storedFavourite(page) }
        screen.pause().stop().destroy()
    }

    /** The page handlers' names mean their buttons: PreviousAction goes back a song, NextAction on. */
    @Test
    fun previousAndNextActionsChangeTheSongAndHasNextFollowsTheQueue() {
        val (screen, page) = openStyle5()
        // With two songs queued and A current, there is a next song and no previous one.
        waitFor { page.viewModel.hasNext.value == true && page.viewModel.hasPrevious.value == false }
        page.viewModel.onEvent(NextAction)
        waitFor { music.getCurrentSong()?.title == "B" }
        waitFor { page.viewModel.hasNext.value == false && page.viewModel.hasPrevious.value == true }
        // Moving to another song while paused does not start playback.
        assertFalse(music.playback.isPlaying())
        page.viewModel.onEvent(PreviousAction)
        waitFor { music.getCurrentSong()?.title == "A" }
        assertFalse(music.playback.isPlaying())
        screen.pause().stop().destroy()
    }

    /** The song page follows the library (ListenMusicEvent, FlowDispatcher 1): removing the playing song pauses the music. */
    @Test
    fun removingThePlayingSongPausesTheMusic() {
        val (screen, page) = openStyle5()
        music.play()
        waitFor { music.playback.isPlaying() }
        // EventBus.post is called inside runBlocking, and the song removed is the one the page
        // currently holds.
        kotlinx.coroutines.runBlocking { app.event.EventBus.post(events.SongsRemoved(listOf(page.viewModel.songState.value!!), false, "test")) }
        waitFor { !music.playback.isPlaying() }
        screen.pause().stop().destroy()
    }

    @Test
    fun theSleepTimerCountsDownOnThePageAndStopsTheMusic() {
        val (screen, page) = openStyle5()
        val row = page.binding!!.sleepTimer
        // The countdown card stays hidden until a timer is set.
        assertEquals(View.GONE, row.cardSleepTimer.visibility)
        row.tvSleepTimer.performClick()
        idle()
        val dialog = page.childFragmentManager.findFragmentByTag("StopMusicAfterDialog") as StopMusicAfterDialog
        val d = dialog.binding!!
        d.btn15m.performClick()
        d.btnOk.performClick()
        idle()
        // A null binding means the dialog was dismissed and its view destroyed.
        assertTrue(dialog.binding == null)
        assertEquals(View.VISIBLE, row.cardSleepTimer.visibility)
        assertEquals(View.GONE, row.tvSleepTimer.visibility)
        assertEquals("15:00", row.tvCountdown.text.toString())

        // Moving the clock 14 min 50 s leaves 900 − 890 = 10 s on the 15-minute timer, shown as
        // 0:10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14).plusSeconds(50))
        assertEquals("0:10", row.tvCountdown.text.toString())
        // Playback is started before the timer ends so its expiry has something to pause. Moving
        // 11 s carries the clock past the end.
        music.play()
        waitFor { music.playback.isPlaying() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        waitFor { !music.playback.isPlaying() }
        // When the timer expires, the card is hidden and the sleep timer button comes back.
        assertEquals(View.GONE, row.cardSleepTimer.visibility)
        assertEquals(View.VISIBLE, row.tvSleepTimer.visibility)
        screen.pause().stop().destroy()
    }

    /** OK with no length picked keeps the dialog open and sets no timer. */
    @Test
    fun theSleepTimerNeedsALength() {
        val (screen, page) = openStyle5()
        page.binding!!.sleepTimer.tvSleepTimer.performClick()
        idle()
        val dialog = page.childFragmentManager.findFragmentByTag("StopMusicAfterDialog") as StopMusicAfterDialog
        // OK with no length picked leaves the dialog's binding in place, so the dialog is still
        // open.
        dialog.binding!!.btnOk.performClick()
        idle()
        assertTrue(dialog.binding != null)
        assertEquals(View.GONE, page.binding!!.sleepTimer.cardSleepTimer.visibility)
        // The 1-hour button sets 1 hour and 0 minutes. Cancel then closes the dialog without
        // starting a timer.
        dialog.binding!!.btn1h.performClick()
        assertEquals(1, dialog.selectedHours)
        assertEquals(0, dialog.selectedMinutes)
        dialog.binding!!.btnCancel.performClick()
        idle()
        assertTrue(dialog.binding == null)
        assertEquals(View.GONE, page.binding!!.sleepTimer.cardSleepTimer.visibility)
        screen.pause().stop().destroy()
    }

    /** The player sheet's more button opens the song menu; [row] is pressed. */
    private fun pressSheetMenuRow(screen: ActivityController<PermissionActivity>, row: String) {
        val activity = screen.get()
        // The more button on the player bottom sheet opens the song menu under the tag
        // "PlaySongMoreDialog".
        activity.playerBottomSheet!!.binding!!.btnMore.performClick()
        idle()
        val menu = activity.supportFragmentManager.findFragmentByTag("PlaySongMoreDialog") as SongMoreDialog
        val list = menu.binding!!.menuList
        val rows = (0 until list.childCount).map { list.getChildAt(it) as TextView }
        // This clicks the first row whose text matches exactly. If no row matches, first() throws.
        rows.first { it.text.toString() == row }.performClick()
        idle()
    }

    @Test
    fun theSheetMenuOpensDriverModeWhoseButtonsDriveThePlayer() {
        val sheetScreen = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        pressSheetMenuRow(sheetScreen, "Driver mode")
        // The Driver mode row starts DriverModeActivity, and its intent is read back from the
        // shadow.
        val started = shadowOf(sheetScreen.get()).nextStartedActivity
        assertEquals(DriverModeActivity::class.java.name, started.component!!.className)

        // The permissions are granted because driver mode redirects to the permission screen
        // without them, as the next test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionActivity.requiredPermissions())
        // Driver mode is built from the intent the menu started.
        val screen = Robolectric.buildActivity(DriverModeActivity::class.java, started).setup()
        val b = screen.get().contentBinding!!
        waitFor { b.songNameText.text.toString() == "A" && b.songArtistText.text.toString() == "Ann" }
        waitFor { b.songDurationText.text.toString() == "1:00" }
        b.nextButton.performClick()
        waitFor { music.getCurrentSong()?.title == "B" && b.songNameText.text.toString() == "B" }
        b.previousButton.performClick()
        waitFor { music.getCurrentSong()?.title == "A" }
        b.playPauseButton.performClick()
        waitFor { music.playback.isPlaying() }
        b.playPauseButton.performClick()
        waitFor { !music.playback.isPlaying() }
        val shuffle = music.playback.player.shuffleModeEnabled
        b.shuffleButton.performClick()
        // The test also waits for the view model's shuffle state, so the screen has taken in the
        // change.
        waitFor { music.playback.player.shuffleModeEnabled != shuffle && screen.get().viewModel.shuffleMode.value != shuffle }
        val repeat = music.playback.player.repeatMode
        b.repeatButton.performClick()
        waitFor { music.playback.player.repeatMode != repeat }
        b.favoriteButton.performClick()
        // A favourite click is expected to set isLoading and to show the button at full alpha.
        waitFor { screen.get().viewModel.isLoading.value == true && b.favoriteButton.alpha == 1f }
        screen.pause().stop().destroy()
        // The sheet screen is destroyed last, after the driver mode screen it opened.
        sheetScreen.pause().stop().destroy()
    }

    /** Without the audio permission, driver mode sends the user to the permission screen. */
    @Test
    fun driverModeWithoutPermissionOpensThePermissionScreen() {
        // Denying every required permission makes driver mode start PermissionActivity and finish.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*PermissionActivity.requiredPermissions())
        val screen = Robolectric.buildActivity(DriverModeActivity::class.java).setup()
        val started = shadowOf(screen.get()).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, started.component!!.className)
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun thePlayerScreenMenuShowsTheSongInformation() {
        val screen = Robolectric.buildActivity(
            PlayMusicActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PlayMusicActivity::class.java)
        ).setup()
        screen.get().contentBinding!!.btnMore.performClick()
        idle()
        val menu = screen.get().supportFragmentManager.findFragmentByTag("PlaySongMoreDialog") as SongMoreDialog
        val list = menu.binding!!.menuList
        val rows = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        // The player screen's menu has no Driver mode row, unlike the bottom sheet's menu.
        assertFalse("Driver mode" in rows)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text.toString() == "Information" }.performClick()
        idle()
        // The Information row opens SongInformationDialog, which shows the current song's title.
        val info = screen.get().supportFragmentManager.findFragmentByTag("SongInformationDialog") as SongInformationDialog
        assertEquals("A", info.requireBinding().title.text.toString())
        screen.pause().stop().destroy()
    }

    /** The style screen's apply button stores the style the pager shows; the play screen then shows it. A Pro style
     * opens the paywall first, and billing answers unpaid, so it is not applied. */
    @Test
    fun theStyleScreenSwitchesThePlayScreenStyle() {
        val styles = Robolectric.buildActivity(MusicPlayerStyleActivity::class.java).setup()
        val b = styles.get().contentBinding!!
        // Pager position 2 shows "Style 3", and applying it stores style_music3.
        b.stylePager.setCurrentItem(2, false)
        idle()
        // ViewPager2's first child is its internal RecyclerView, which gives access to the view
        // holder at a position.
        val pages = b.stylePager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        assertEquals("Style 3", (pages.findViewHolderForAdapterPosition(2)!!.itemView as TextView).text.toString())
        b.btnApply.performClick()
        assertEquals("style_music3", AppPreferences.getSelectedMusicPlayerStyle())
        // Position 5 is a Pro style. Billing answers unpaid, so after apply the stored style is
        // still style_music3.
        b.stylePager.setCurrentItem(5, false)
        idle()
        b.btnApply.performClick()
        idle()
        assertEquals("style_music3", AppPreferences.getSelectedMusicPlayerStyle())
        styles.pause().stop().destroy()

        val screen = Robolectric.buildActivity(
            PlayMusicActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PlayMusicActivity::class.java)
        ).setup()
        screen.get().contentBinding!!.viewPager.setCurrentItem(MusicPageData.Song.page, false)
        idle()
        // The stored style_music3 makes the play screen's song page a PageSongStyle2Fragment.
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("f0") is PageSongStyle2Fragment)
        screen.pause().stop().destroy()
    }
}
