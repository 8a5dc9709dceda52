/*
 * Robolectric tests that drive SearchActivity through its own views. The library is two tagged WAV
 * files, Alpha by Alan on Alpine and Bravo by Bob on Second, served by MediaStoreProvider. Every
 * screen opened through open is recorded so tearDown can end it, after which the shared player is
 * released. searched types "al", which matches only Alpha, Alan and Alpine, and waits for the
 * three result groups. row lays a list out large enough that the requested row has a view holder.
 * The tests also cover the history, the quick links, the no-result web searches and the feedback
 * screen's send button colour.
 */
package search

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import app.search.events.SaveQueryToHistoryEvent
import app.ui.adapter2.SearchTabDataModel
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.FeedbackActivity
import com.pelnotra.music.app.ui.activity.search.SearchActivity
import com.pelnotra.music.app.ui.activity.search.WebViewActivity
import com.pelnotra.music.app.ui.activity.search.compoents.SearchTab
import com.pelnotra.music.app.ui.activity.view_album.ViewAlbumActivity
import com.pelnotra.music.app.ui.activity.view_artist.ViewArtistActivity
import di.ClearScreens
import di.component
import di.waitFor
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The search screen, through its own views: results and tabs, opening a result, the history, the web searches. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule val temp = TemporaryFolder()
    @get:Rule val clear = ClearScreens()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Controllers of the screens opened in a test, so tearDown can take each one through the end
     * of its life.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        // The preferences are pointed at a file named for this test before any screen reads them.
        AppPreferences.preferences = app.getSharedPreferences("search-test", Context.MODE_PRIVATE)
        writeTaggedWav(temp.root, "a.wav", "Alpha", "Alan", "Alpine", "Rock", 40)
        writeTaggedWav(temp.root, "b.wav", "Bravo", "Bob", "Second", "Jazz", 40)
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    @After
    fun tearDown() {
        // Each screen is paused, stopped and destroyed in the order the lifecycle expects.
        opened.forEach { it.pause().stop().destroy() }
        // A song result starts playback, so the shared player is released after the screens end.
        component().musicController.get().playback.player.release()
    }

    private fun <T : android.app.Activity> open(type: Class<T>): T =
        Robolectric.buildActivity(type, Intent(app, type)).setup().also { opened += it }.get()

    /** The row at [position] of [list], laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // Measured and laid out at 4000 by 4000, so the rows these tests ask for all get a view
        // holder; a row that gets none makes the !! below fail.
        val size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
        list.measure(size, size)
        list.layout(0, 0, 4000, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Search opened and "al" typed: the song Alpha, the artist Alan, the album Alpine. */
    private fun searched(): SearchActivity {
        val search = open(SearchActivity::class.java)
        search.binding!!.searchEditText.setText("al")
        // Six adapters are a header and a section each for songs, artists and albums, giving rows
        // 0 to 5: songs header, Alpha, artists header, Alan, albums header, Alpine.
        waitFor { search.resultsManager.adapter.adapters.size == 6 }
        return search
    }

    private fun text(view: View, id: Int) = view.findViewById<android.widget.TextView>(id)!!.text.toString()

    @Test
    fun aTypedQueryShowsTheSongsArtistsAndAlbumsInTheirTabs() {
        val search = searched()
        val b = search.binding!!
        assertEquals(View.VISIBLE, b.resultsContainer.visibility)
        assertEquals(View.GONE, b.emptyContainer.visibility)
        assertEquals(listOf(SearchTab.All, SearchTab.Songs, SearchTab.Artists, SearchTab.Albums),
            search.resultsManager.tabAdapter.items.map { (it as SearchTabDataModel).tab })
        assertEquals(6, b.rvResults.adapter!!.itemCount)
        // Row 1 is the first song below the songs header.
        assertEquals("Alpha", text(row(b.rvResults, 1), R.id.label_text))
        // The match is shown in the theme's main colour (Purple, the default).
        val label = row(b.rvResults, 1).findViewById<android.widget.TextView>(R.id.label_text)!!.text as android.text.Spanned
        // single() asserts that exactly one range is coloured; for "al" typed against "Alpha" that
        // range runs from 0 to 2, which covers the "Al", so the match ignores case.
        val match = label.getSpans(0, label.length, android.text.style.ForegroundColorSpan::class.java).single()
        assertEquals(0 to 2, label.getSpanStart(match) to label.getSpanEnd(match))
        assertEquals(app.getColor(R.color.theme_purple), match.foregroundColor)
        // The albums tab leaves the albums alone.
        row(b.rvTabs, 3).performClick()
        assertEquals(listOf(search.resultsManager.albumsHeader, search.resultsManager.albumsSection), search.resultsManager.adapter.adapters)
        assertEquals(2, b.rvResults.adapter!!.itemCount)
    }

    @Test
    fun aSongResultPlaysAndTheQueryIsKeptInTheHistory() {
        val search = searched()
        // Tapping Alpha plays it, closes the search and saves the query.
        row(search.binding!!.rvResults, 1).performClick()
        val music = component().musicController.get()
        waitFor { music.getCurrentSong()?.title == "Alpha" }
        assertTrue(search.isFinishing)
        // The history must end up holding exactly the one query "al".
        waitFor { runBlocking { component().dataBaseRepository.get().getSearchHistory() }.map { it.text } == listOf("al") }
    }

    @Test
    fun anArtistResultOpensTheArtistAndAnAlbumResultTheAlbum() {
        var search = searched()
        // Row 3 is Alan; the artist screen receives the name under "artistsKey" inside the
        // "bundle" extra.
        row(search.binding!!.rvResults, 3).performClick()
        var next = shadowOf(search).nextStartedActivity
        assertEquals(ViewArtistActivity::class.java.name, next.component!!.className)
        assertEquals("Alan", next.getBundleExtra("bundle")!!.getString("artistsKey"))
        assertTrue(search.isFinishing)

        // A second search screen is opened because the first one is finishing; row 5 is Alpine,
        // passed under "albumNameKey".
        search = searched()
        row(search.binding!!.rvResults, 5).performClick()
        next = shadowOf(search).nextStartedActivity
        assertEquals(ViewAlbumActivity::class.java.name, next.component!!.className)
        assertEquals("Alpine", next.getBundleExtra("bundle")!!.getString("albumNameKey"))
    }

    @Test
    fun anEmptyQueryShowsTheHistoryWhoseRowsFillTheBoxAndLeaveOneByOne() {
        val vm = open(SearchActivity::class.java).viewModel
        // Saved a few milliseconds apart: the history is ordered by the time of saving.
        for ((i, query) in listOf("rock", "jazz").withIndex()) {
            // Each query is sent to the view model and the test waits until the store holds it
            // before saving the next.
            runBlocking { vm.dispatch(SaveQueryToHistoryEvent(query)) }
            waitFor { runBlocking { component().dataBaseRepository.get().getSearchHistory() }.size == i + 1 }
            Thread.sleep(5)
        }
        // A new search screen shows the saved history, newest first.
        val search = open(SearchActivity::class.java)
        val b = search.binding!!
        // The history loads after the screen starts, so the test waits for both rows; row 0 is
        // "jazz", the query saved last.
        waitFor { search.searchAdapter.itemCount == 2 }
        assertEquals("jazz", text(row(b.rvHistory, 0), R.id.history_text))
        b.searchEditText.setText("al")
        waitFor { b.resultsContainer.visibility == View.VISIBLE }
        // Clearing the text brings back the history and hides the results.
        b.searchEditText.setText("")
        waitFor { b.emptyContainer.visibility == View.VISIBLE && b.resultsContainer.visibility == View.GONE }
        assertEquals(2, b.rvHistory.adapter!!.itemCount)

        // Tapping row 1, "rock", puts it into the box and runs a search, which ends either in
        // results or in the no-result view.
        row(b.rvHistory, 1).performClick()
        assertEquals("rock", b.searchEditText.text.toString())
        waitFor { b.resultsContainer.visibility == View.VISIBLE || b.noResultContainer.visibility == View.VISIBLE }
        // Deleting "jazz" updates the view model's history at once, which the next line asserts
        // without waiting, while the database catches up later.
        row(b.rvHistory, 0).findViewById<View>(R.id.delete_button)!!.performClick()
        assertEquals(listOf("rock"), search.viewModel.historyState.value!!.map { it.text })
        waitFor { runBlocking { component().dataBaseRepository.get().getSearchHistory() }.map { it.text } == listOf("rock") }
    }

    @Test
    fun theQuickLinksAndTheNoResultRowsOpenTheWebView() {
        val search = open(SearchActivity::class.java)
        val b = search.binding!!
        // Five quick links; the second one leads to YouTube Music with the title "YT Music".
        assertEquals(5, b.rvLinks.adapter!!.itemCount)
        row(b.rvLinks, 1).performClick()
        var next = shadowOf(search).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        assertEquals("https://music.youtube.com/", next.getStringExtra("url"))
        assertEquals("YT Music", next.getStringExtra("webName"))

        // "zz top" matches nothing in the library, which brings up the no-result view with its web
        // search rows.
        b.searchEditText.setText("zz top")
        waitFor { b.noResultContainer.visibility == View.VISIBLE }
        b.songsTitle.root.performClick()
        next = shadowOf(search).nextStartedActivity
        // Uri.encode turns the space into %20, so the address ends in "search_query=zz%20top".
        assertEquals("https://www.youtube.com/results?search_query=" + Uri.encode("zz top"), next.getStringExtra("url"))
        b.artistsTitle.root.performClick()
        next = shadowOf(search).nextStartedActivity
        // The artists row searches Google with the same encoded query.
        assertEquals("https://www.google.com/search?q=" + Uri.encode("zz top"), next.getStringExtra("url"))
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun theFeedbackMessageFadesTheSendButtonUnderSixCharacters() {
        val feedback = open(FeedbackActivity::class.java)
        val b = feedback.binding!!
        // Reads the send button's background colour from its GradientDrawable's default colour.
        val color = { (b.sendButton.background as GradientDrawable).color!!.defaultColor }
        // "hello" has 5 characters and leaves the button in the hint colour, while "hello there"
        // has 11 and turns it to the normal colour.
        b.messageEditText.setText("hello")
        assertEquals(ContextCompat.getColor(feedback, R.color.layout_hint), color())
        b.messageEditText.setText("hello there")
        assertEquals(ContextCompat.getColor(feedback, R.color.layout_button_normal), color())
    }
}
