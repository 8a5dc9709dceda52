package di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.factory.AppComponent
import com.pelnotra.music.app.MediaPlayerApplication
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** A screen made the way the program's Hilt screens are (see RecentPlayedActivity): it asks the DI for its ViewModels. */
class HiltScreen : ComponentActivity(), GeneratedComponentManager<Any> {
    /**
     * Lazy, so the component manager is made on first use, after the activity exists.
     */
    private val manager by lazy { ActivityComponentManager(this) }
    override fun generatedComponent(): Any = manager.generatedComponent()
    /**
     * Hilt's factory wraps the default one, so Hilt view models come from the DI and any others
     * fall back to the default.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}

/** The program's singletons. */
fun component(): AppComponent = (RuntimeEnvironment.getApplication() as MediaPlayerApplication).component

/**
 * Shared by every test in the JVM. ClearScreens empties it after each test.
 */
private val screens = mutableListOf<HiltScreen>()

/** The ViewModel a screen of the program receives from the DI. */
fun <T : ViewModel> programViewModel(type: Class<T>): T =
    ViewModelProvider(Robolectric.buildActivity(HiltScreen::class.java).setup().get().also { screens += it })[type]

/** Clears the screens' ViewModels after each test, so none of them keeps collecting the app's event bus. */
class ClearScreens : ExternalResource() {
    override fun after() {
        // Clearing a store calls each view model's onCleared and cancels its viewModelScope.
        screens.forEach { it.viewModelStore.clear() }
        screens.clear()
    }
}

inline fun <reified T : ViewModel> programViewModel(): T = programViewModel(T::class.java)

/** Runs the main looper until [what] holds, for up to 10 s of the looper's clock; fails if it never does. */
fun waitFor(what: () -> Boolean) {
    // The looper's clock moves 10 s at most (songs play by it); real time waits up to 20 s for the player's thread.
    // Animations end at once: an endless one (a turning disc) would move the clock a frame at each request.
    android.animation.ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
    // Two limits: 10 s of looper clock, and 20 s of real time for the player's thread.
    val clockEnd = android.os.SystemClock.uptimeMillis() + 10_000
    val end = System.currentTimeMillis() + 20_000
    while (!what() && System.currentTimeMillis() < end) {
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        // Within the clock budget, each step moves the looper 20 ms. After it, only tasks already
        // due are run.
        if (android.os.SystemClock.uptimeMillis() < clockEnd) looper.idleFor(java.time.Duration.ofMillis(20)) else looper.idle()
        // Gives threads outside the looper, such as the player's, time to work.
        Thread.sleep(5)
    }
    // Checked once more, so a timeout fails with a message instead of returning quietly.
    org.junit.Assert.assertTrue("condition not reached", what())
}

/** The program's controller playing [songs], paused on the first so the song stays put while a test looks. */
fun pausedOn(songs: List<app.data.SongData>): com.pelnotra.music.app.service.music.MusicController {
    val music = component().musicController.get()
    music.playSongList(songs)
    // The first song must be current before pausing, so the paused song is songs.first(). It is
    // matched by title only.
    waitFor { music.getCurrentSong()?.title == songs.first().title }
    music.pause()
    waitFor { !music.playback.isPlaying() }
    return music
}
