/*
 * Robolectric tests of the rate-us module's feedback screen. JUnit makes a new instance for every
 * test, so each test gets its own freshly built activity and binding. sendsOn returns whether the
 * send action is enabled and checks that its alpha matches that state. picture writes a small PNG
 * into the temporary folder and is handed to ImagePickCallback as if it had been picked. sentMail
 * takes the chooser the send action started and unwraps the mail inside it.
 */
package settings

import analytics.Analytics
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import callbacks.ImagePickCallback
import com.fenvano.baseapp.ui.rate_us.feedback.ConfirmLeaveFeedbackDialog
import com.fenvano.baseapp.ui.rate_us.feedback.FeedbackActivity
import com.pelnotra.music.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The rate-us module's feedback screen: tags, note, images, the send button's state, the mail, leaving. */
@RunWith(RobolectricTestRunner::class)
class FeedbackScreenTest {
    @get:Rule
    val temp = TemporaryFolder()
    /**
     * Built in a property initializer, so it is built again for each test instance.
     */
    private val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
    private val b = screen.binding

    private fun RecyclerView.tap(position: Int) {
        // A layout pass is needed before the row holders exist to be tapped.
        measure(0, 0); layout(0, 0, 720, 1600)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * An enabled action must be fully opaque and a disabled one at alpha 0.5; the enabled flag is
     * returned.
     */
    private fun sendsOn() = b.sendAction.isEnabled.also { assertEquals(if (it) 1f else 0.5f, b.sendAction.alpha) }

    /** A picked picture (a PNG file). */
    private fun picture(): Uri = Uri.fromFile(temp.newFile("shot.png").apply {
        // A 4 by 4 bitmap is compressed to PNG so the file holds a real image.
        outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    /** The mail the send button hands to the chooser. */
    private fun sentMail(): Intent {
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual mail intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun opensWithItsTagsAndTheAddCell() {
        // One tag cell for each entry of feedbackTags; the first cell shows feedback_crash.
        assertEquals(screen.resources.getStringArray(R.array.feedbackTags).size, b.recyclerView.adapter!!.itemCount)
        b.recyclerView.measure(0, 0); b.recyclerView.layout(0, 0, 720, 1600)
        val first = b.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView as android.widget.TextView
        assertEquals(screen.getString(R.string.feedback_crash), first.text.toString())
        assertEquals("only the add cell", 1, b.imageRecyclerView.adapter!!.itemCount)
        assertFalse(sendsOn())
    }

    @Test
    fun sendButtonFollowsTheNoteAndTheTags() {
        b.noteEditText.setText("short")
        // "short" has 5 characters and leaves the action off, while "longer" has 6 and turns it
        // on.
        assertFalse("5 characters are too few", sendsOn())
        b.noteEditText.setText("longer")
        assertTrue(sendsOn())
        b.noteEditText.setText("")
        b.recyclerView.tap(1)
        assertTrue("a tag alone is enough", sendsOn())
        // Tapping the same tag again clears it, and with an empty note the action turns off again.
        b.recyclerView.tap(1)
        assertFalse(sendsOn())
    }

    @Test
    fun sendingMailsTheNoteTagsAndImages() {
        // Tag 0 is the crash tag.
        b.recyclerView.tap(0)
        b.noteEditText.setText("The player stops after a song")
        val image = picture()
        ImagePickCallback(screen).onActivityResult(image)
        // The add cell plus the picked picture make two cells.
        assertEquals(2, b.imageRecyclerView.adapter!!.itemCount)
        b.sendAction.performClick()
        val mail = sentMail()
        // Attaching an image turns the mail into SEND_MULTIPLE, with the images in EXTRA_STREAM.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertEquals(screen.getString(R.string.feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body starts with "Tags: " and the tag's text, then a blank line, the note, another
        // blank line, and "App version: ".
        assertTrue(body, body.startsWith("Tags: The app crashes \n\nThe player stops after a song\n\nApp version: "))
        assertEquals(listOf(image), mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
        // The finish posted by sending runs here.
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
        // The last "feedback" analytics event records the tag by its key "crash", not by its shown
        // text, along with the note.
        val sent = Analytics.events.last { it.first == "feedback" }.second
        assertEquals("crash", sent["tags"])
        assertEquals("The player stops after a song", sent["message"])
    }

    @Test
    fun removingThePickedImageSendsAPlainMail() {
        ImagePickCallback(screen).onActivityResult(picture())
        // Tapping the picture's cell removes it, which leaves only the add cell, so the mail is a
        // plain SEND.
        b.imageRecyclerView.tap(1)
        assertEquals(1, b.imageRecyclerView.adapter!!.itemCount)
        b.noteEditText.setText("Nice player")
        b.sendAction.performClick()
        assertEquals(Intent.ACTION_SEND, sentMail().action)
    }

    @Test
    fun backWithAFilledFormAsksToConfirm() {
        b.noteEditText.setText("Half written")
        // With a note typed, back shows the confirm dialog instead of leaving.
        b.backAction.performClick()
        ShadowLooper.idleMainLooper()
        val ask = screen.supportFragmentManager.findFragmentByTag("ConfirmLeaveFeedbackDialog") as ConfirmLeaveFeedbackDialog
        assertFalse(screen.isFinishing)
        (ask.dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse("stay keeps the form", screen.isFinishing)
        // The system back path shows the dialog again; its positive button then finishes the
        // screen.
        screen.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        val again = screen.supportFragmentManager.findFragmentByTag("ConfirmLeaveFeedbackDialog") as ConfirmLeaveFeedbackDialog
        (again.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
    }
}
