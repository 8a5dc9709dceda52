package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.IntroActivity
import com.pelnotra.music.app.ui.activity.LanguageActivity
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import databinding.ActivityIntroBinding
import databinding.ActivityLanguageBinding
import databinding.ActivityPermissionBinding
import mediastore.MediaStoreProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.lang.reflect.Modifier
import java.time.Duration

/**
 * The program's start command (README, "Start"); not a test, it asserts nothing. It launches the
 * launcher activity with the real Application over the audio of the folder `-Dmusic.folder`, walks the
 * first run with the program's own buttons (language, intro, permission), prints the texts of each
 * screen it reaches and writes a PNG of it under `target/screens/`. Each next screen is the one the
 * screen before started; the walk ends at a screen that starts none.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class RunProgram {
    private val app = RuntimeEnvironment.getApplication()
    private val screens = File("target/screens")

    @Test
    fun run() {
        // An unset or empty property means no folder; a given path is made absolute, so the
        // printed path does not depend on the working directory.
        val folder = System.getProperty("music.folder").orEmpty().let { if (it.isEmpty()) null else File(it).absoluteFile }
        println("Music folder: ${folder ?: "(none: -Dmusic.folder not given)"}")
        MediaStoreProvider.folder = folder
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Cleared first so screens from an earlier, longer walk do not remain.
        screens.deleteRecursively()
        screens.mkdirs()

        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var step = 0
        while (intent != null) {
            step++
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // An abstract activity cannot be built, so the walk stops there instead of failing.
            if (Modifier.isAbstract(type.modifiers)) {
                println("\n[$step] ${type.simpleName}: not written yet, the walk ends here")
                break
            }
            val controller = Robolectric.buildActivity(type, intent).setup()
            settle(controller.get())
            show(step, controller.get())
            // A screen that starts the next one by itself during setup is followed without
            // pressing anything.
            intent = ownNext(controller.get()) ?: press(controller)
        }
        println("\nScreens written to ${screens.absolutePath}")
    }

    /** Presses the button a user presses on this screen; returns the screen it starts, or null. */
    private fun press(controller: ActivityController<Activity>): Intent? {
        val activity = controller.get()
        val shadow = shadowOf(activity)
        when (activity) {
            is LanguageActivity -> {
                val binding = activity.contentBinding as ActivityLanguageBinding
                // The English button is found by its "en" tag, not by its text, which depends on
                // the current language.
                val english = binding.languageGroup.children.map { it as RadioButton }.first { it.tag == "en" }
                println("  > taps \"${english.text}\", then \"${binding.applyButton.text}\"")
                english.performClick()
                binding.applyButton.performClick()
            }
            is IntroActivity -> {
                val binding = activity.contentBinding as ActivityIntroBinding
                println("  > taps \"${binding.nextButton.text}\"")
                binding.nextButton.performClick()
            }
            is PermissionActivity -> {
                val button = (activity.contentBinding as ActivityPermissionBinding).storagePermission.getCTAButton()
                println("  > taps \"${button.text}\"")
                button.performClick()
                // Lets the click's posted work run before the started activities are read.
                idle()
                // Read only to print the request's action; it is the system's, not a screen of the
                // program.
                val request = shadow.nextStartedActivityForResult?.intent
                println("  > the system asks for ${activity.permissions.joinToString()} (${request?.action}); the user allows")
                shadowOf(app).grantPermissions(*activity.permissions)
                // The permission dialog covered the screen; closing it resumes the screen.
                controller.pause().resume()
            }
            else -> return null
        }
        // Runs the work the taps posted before the next started screen is looked for.
        idle()
        return ownNext(activity)
    }

    /** The next screen the program started; the system's (a permission request) are passed over. */
    private fun ownNext(activity: Activity): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.packageName == app.packageName }

    /**
     * Advances the main looper's clock by 500 ms, running every task that falls due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Runs the screen until what it shows has stood for 2 s (its lists load on background threads), 20 s at most. */
    private fun settle(activity: Activity) {
        var shown = emptyList<String>()
        var since = System.currentTimeMillis()
        // The 20 s cap ends the wait on a screen whose texts never stop changing.
        val end = since + 20_000
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - since < 2_000) {
            idle()
            layOut(activity)
            val now = texts(activity.window.decorView)
            // Any change restarts the 2 s wait: texts last changing at 3 s end the loop at 5 s at
            // the earliest.
            if (now != shown) since = System.currentTimeMillis().also { shown = now }
            // Real time passes so the background loads can finish; idling the looper alone does
            // not run them.
            Thread.sleep(100)
        }
    }

    /** Measures and lays out the window at the screen's size. */
    private fun layOut(activity: Activity) {
        val root = activity.window.decorView
        // With the class's qualifiers w360dp-h800dp at xhdpi (2x) this is 720 x 1600 pixels.
        val bounds = activity.windowManager.currentWindowMetrics.bounds
        root.measure(
            View.MeasureSpec.makeMeasureSpec(bounds.width(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(bounds.height(), View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, bounds.width(), bounds.height())
    }

    /** Prints the visible texts of the screen and writes its window as a PNG. */
    private fun show(step: Int, activity: Activity) {
        val root = activity.window.decorView
        val bounds = activity.windowManager.currentWindowMetrics.bounds
        layOut(activity)
        println("\n[$step] ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        val sheet = (activity as? BaseActivity<*>)?.playerBottomSheet?.binding?.miniPlayer
        if (sheet != null) println("  mini player: \"${sheet.txtTitle.text}\" / \"${sheet.txtArtist.text}\"")
        // Drawing gives real pixels only because the class runs in native graphics mode.
        val bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The zero-padded step, as in "03-PermissionActivity.png", keeps the files sorted in walk
        // order.
        val file = File(screens, "%02d-%s.png".format(step, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  -> ${file.path}")
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view's whole subtree is skipped; texts empty after trimming are dropped.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString().trim()).filter { it.isNotEmpty() }
        view is ViewGroup -> view.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }
}
