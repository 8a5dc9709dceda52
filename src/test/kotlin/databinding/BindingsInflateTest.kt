/*
 * Robolectric tests check the app's view bindings and its raw resource numbers against the
 * packaged layouts. The first test inflates each binding into one shared FrameLayout and pairs it
 * with one view it found. It then walks each view's parents to prove the view sits inside that
 * binding's root. The second test ties resource numbers used directly elsewhere to the layouts,
 * views, drawables, theme and strings they must still resolve to. It also checks the message bind
 * gives when a required view is absent. Both tests inflate through a context themed with a
 * MaterialComponents DayNight theme.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import app.databinding.EqualizerBinding
import app.databinding.MainActivityBinding
import app.databinding.MusicPlayerStyleBinding
import app.databinding.PageVideosBinding
import app.databinding.SearchViewBinding
import app.databinding.SelectSongsBinding
import binding.GenreViewBinding
import binding.PlayMusicBinding
import bindings.ChangeEffectsBinding
import com.pelnotra.music.app.R
import com.pelnotra.music.app.databinding.FragmentMainSettingsBinding
import com.pelnotra.music.app.databinding.RateDialogBinding
import i9.FolderViewBinding
import i9.HiddenSongBinding
import jg.HomeBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import yf.FragmentHistoryTabBinding
import yf.FragmentHomeBinding

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    /**
     * The themed wrapper lets theme attributes in the layouts resolve. MaterialComponents widgets
     * also check for such a theme when they are created and fail without it.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_DayNight_NoActionBar
    )
    /**
     * An inflater tied to the themed context, shared by both tests.
     */
    private val inflater = LayoutInflater.from(context)

    /**
     * The pairs are built eagerly, so an inflate error or a missing generated field stops the test
     * before any parent check runs.
     */
    @Test
    fun everyBindingInflatesItsLayoutAndFindsItsViews() {
        // Every binding is attached to this same parent, which the root check below relies on.
        val parent = FrameLayout(context)
        // i adapts a binding's inflate(LayoutInflater, ViewGroup, Boolean) reference. It calls
        // that reference with the shared inflater, the parent and attachToParent set to true, and
        // returns the binding typed as ViewBinding. Each entry casts the result back to reach its
        // own fields.
        val i = { f: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding -> f(inflater, parent, true) }
        // Each binding is inflated into parent, paired with one of the views it found.
        val found: List<Pair<ViewBinding, View>> = listOf(
            (i(ActivityBaseBinding::inflate) as ActivityBaseBinding).let { it to it.playerContainer },
            (i(ActivityEditTagBinding::inflate) as ActivityEditTagBinding).let { it to it.albumArt },
            (i(ActivityExitReasonSurveyBinding::inflate) as ActivityExitReasonSurveyBinding).let { it to it.btnNoThanks },
            (i(ActivityPermissionBinding::inflate) as ActivityPermissionBinding).let { it to it.adsNativeLayoutMedium.root },
            (i(ActivityScanMusicBinding::inflate) as ActivityScanMusicBinding).let { it to it.sizeSpinnerList },
            (i(ActivitySelectFromScanedSongsBinding::inflate) as ActivitySelectFromScanedSongsBinding).let { it to it.btnAddSongs },
            (i(ActivityViewBinding::inflate) as ActivityViewBinding).let { it to it.viewListOfAlbum },
            (i(AlbumsBinding::inflate) as AlbumsBinding).let { it to it.emptyLabel },
            (i(ActivityAddWidgetBinding::inflate) as ActivityAddWidgetBinding).let { it to it.btnAddWidget },
            (i(ActivityEqualizerBinding::inflate) as ActivityEqualizerBinding).let { it to it.container },
            (i(ActivityGuideBgPermissionBinding::inflate) as ActivityGuideBgPermissionBinding).let { it to it.tvGuide },
            (i(ActivityPlayVideoBinding::inflate) as ActivityPlayVideoBinding).let { it to it.surfaceView },
            (i(ActivityPwBinding::inflate) as ActivityPwBinding).let { it to it.btnContinue },
            (i(ActivitySettingBinding::inflate) as ActivitySettingBinding).let { it to it.btnBack },
            (i(ActivityThemesBinding::inflate) as ActivityThemesBinding).let { it to it.ivPreview },
            (i(ActivityWebViewBinding::inflate) as ActivityWebViewBinding).let { it to it.webView },
            (i(AllPresetsSheetBinding::inflate) as AllPresetsSheetBinding).let { it to it.rvPresets },
            (i(ChangeEffectsBinding::inflate) as ChangeEffectsBinding).let { it to it.rvReverb },
            (i(DialogVideoMoreBinding::inflate) as DialogVideoMoreBinding).let { it to it.btnInfo },
            (i(CompactSongItemBinding::inflate) as CompactSongItemBinding).let { it to it.moreButton },
            (i(DialogFeedbackBinding::inflate) as DialogFeedbackBinding).let { it to it.etForm },
            (i(DialogRatingUsBinding::inflate) as DialogRatingUsBinding).let { it to it.ratingBar },
            (i(DriverModeBinding::inflate) as DriverModeBinding).let { it to it.seekBar },
            (i(EqualizerBinding::inflate) as EqualizerBinding).let { it to it.llSliders },
            (i(FeedbackBinding::inflate) as FeedbackBinding).let { it to it.edtFeedback },
            (i(FolderViewBinding::inflate) as FolderViewBinding).let { it to it.rvSongs },
            (i(FolderViewBinding2::inflate) as FolderViewBinding2).let { it to it.emptyLabel },
            (i(FragmentHistoryTabBinding::inflate) as FragmentHistoryTabBinding).let { it to it.homeRecyclerView },
            (i(FragmentHomeBinding::inflate) as FragmentHomeBinding).let { it to HomeBinding(it).adsNative.root },
            (i(FragmentMainRecyclerBinding::inflate) as FragmentMainRecyclerBinding).let { it to it.imvSort },
            (i(FragmentMainSettingsBinding::inflate) as FragmentMainSettingsBinding).let { it to it.filterSongSettings },
            (i(FragmentPageSongStyle6ProBinding::inflate) as FragmentPageSongStyle6ProBinding).let { it to it.visualizer },
            (i(FragmentVideoTabBinding::inflate) as FragmentVideoTabBinding).let { it to it.swipeRefresh },
            (i(FreeTrialBinding::inflate) as FreeTrialBinding).let { it to it.animatedView },
            (i(GenreViewBinding::inflate) as GenreViewBinding).let { it to it.titleView },
            (i(GridAlbumItemBinding::inflate) as GridAlbumItemBinding).let { it to it.countText },
            (i(HiddenSongBinding::inflate) as HiddenSongBinding).let { it to it.countText },
            (i(IncludeCardBinding::inflate) as IncludeCardBinding).let { it to it.scrollContainer },
            (i(ItemSongSelectForRecommendBinding::inflate) as ItemSongSelectForRecommendBinding).let { it to it.buttonRemoveItem },
            (i(LastAddedBinding::inflate) as LastAddedBinding).let { it to it.btnTheme },
            (i(LayoutCoverBinding::inflate) as LayoutCoverBinding).let { it to it.image },
            (i(LayoutNativeAdSmallBinding::inflate) as LayoutNativeAdSmallBinding).let { it to it.root.findViewById<View>(R.id.ad_call_to_action)!! },
            (i(LayoutSleepTimerBinding::inflate) as LayoutSleepTimerBinding).let { it to it.tvCountdown },
            (i(LyricBinding::inflate) as LyricBinding).let { it to it.overlay },
            (i(LyricDialogBinding::inflate) as LyricDialogBinding).let { it to it.lyricsEdit },
            (i(LyricsFinderBinding::inflate) as LyricsFinderBinding).let { it to it.lyricFinder },
            (i(MainActivityBinding::inflate) as MainActivityBinding).let { it to it.shuffleIndicator },
            (i(MainTabItemBinding::inflate) as MainTabItemBinding).let { it to it.text },
            (i(GroupSongsMoreBinding::inflate) as GroupSongsMoreBinding).let { it to it.menu },
            (i(MoreDialogBinding::inflate) as MoreDialogBinding).let { it to it.menu },
            (i(MostPlayerBinding::inflate) as MostPlayerBinding).let { it to it.btnMore },
            (i(MusicPlayerStyleBinding::inflate) as MusicPlayerStyleBinding).let { it to it.stylePager },
            (i(MyFavoriteBinding::inflate) as MyFavoriteBinding).let { it to it.emptyView },
            (i(NewPlaylistDialogBinding::inflate) as NewPlaylistDialogBinding).let { it to it.saveButton },
            (i(PageArtistsBinding::inflate) as PageArtistsBinding).let { it to it.emptyLabel },
            (i(PageForYouBinding::inflate) as PageForYouBinding).let { it to it.recentBinding.moreLabel },
            (i(PageForYouRecentBinding::inflate) as PageForYouRecentBinding).let { it to it.playingAnimation },
            (i(PageForYouMostPlayedBinding::inflate) as PageForYouMostPlayedBinding).let { it to it.moreLabel },
            (i(ItemAddToQueueBinding::inflate) as ItemAddToQueueBinding).let { it to it.pbCacProgress },
            (i(PageGenresBinding::inflate) as PageGenresBinding).let { it to it.countLabel },
            (i(PagePlaylistsBinding::inflate) as PagePlaylistsBinding).let { it to it.playlistsList },
            (i(PageQueueBinding::inflate) as PageQueueBinding).let { it to it.rvQueue },
            (i(PageSongBinding::inflate) as PageSongBinding).let { it to it.seekBar },
            (i(PageSongStyle1Binding::inflate) as PageSongStyle1Binding).let { it to it.cardLayout.rootView },
            (i(PageSongStyle2Binding::inflate) as PageSongStyle2Binding).let { it to it.cardLayout.scrollContainer },
            (i(PageSongStyle3Binding::inflate) as PageSongStyle3Binding).let { it to it.seekBar },
            (i(PageSongStyle4Binding::inflate) as PageSongStyle4Binding).let { it to it.sleepTimer.cardSleepTimer },
            (i(PageSongsBinding::inflate) as PageSongsBinding).let { it to it.songsRecycler },
            (i(PageVideosBinding::inflate) as PageVideosBinding).let { it to it.rvVideos },
            (i(PlayMusicBinding::inflate) as PlayMusicBinding).let { it to it.viewPager },
            (i(PlayerViewBinding::inflate) as PlayerViewBinding).let { it to it.resumeAndPause },
            (i(PlaylistDialogBinding::inflate) as PlaylistDialogBinding).let { it to it.playlistNameEdit },
            (i(PlaylistLayoutBinding::inflate) as PlaylistLayoutBinding).let { it to it.loadButton },
            (i(PlaylistViewBinding::inflate) as PlaylistViewBinding).let { it to it.list },
            (i(QueueSongsMoreDialogBinding::inflate) as QueueSongsMoreDialogBinding).let { it to it.favoriteOrCancel },
            (i(RateDialogBinding::inflate) as RateDialogBinding).let { it to it.star5 },
            (i(RecentViewBinding::inflate) as RecentViewBinding).let { it to it.listSong },
            (i(ScrollviewItem2Binding::inflate) as ScrollviewItem2Binding).let { it to it.text },
            (i(ScrollviewItemBinding::inflate) as ScrollviewItemBinding).let { it to it.text },
            (i(SearchHistoryItemBinding::inflate) as SearchHistoryItemBinding).let { it to it.deleteButton },
            (i(SearchLyricBinding::inflate) as SearchLyricBinding).let { it to it.lyricWebView },
            (i(SearchViewBinding::inflate) as SearchViewBinding).let { it to it.rvResults },
            (i(SelectHiddenSongBinding::inflate) as SelectHiddenSongBinding).let { it to it.deletePermanentlyText },
            (i(SelectSongsBinding::inflate) as SelectSongsBinding).let { it to it.actionMore },
            (i(SortDialogBinding::inflate) as SortDialogBinding).let { it to it.applyButton },
            (i(SongInformationBinding::inflate) as SongInformationBinding).let { it to it.details },
            (i(SelectSongsBinding::inflate) as SelectSongsBinding).let { it to it.backButton },
            (i(SongMoreDialogBinding::inflate) as SongMoreDialogBinding).let { it to it.menuList },
            (i(SongSelectMoreDialogBinding::inflate) as SongSelectMoreDialogBinding).let { it to it.cancelButton },
            (i(DeleteMusicDialogBinding::inflate) as DeleteMusicDialogBinding).let { it to it.cancelButton },
            (i(AddToPlaylistSheetBinding::inflate) as AddToPlaylistSheetBinding).let { it to it.playlistList },
            (i(SortMenuItemBinding::inflate) as SortMenuItemBinding).let { it to it.bottomLine },
            (i(TutorialBinding::inflate) as TutorialBinding).let { it to it.viewPager },
            (i(ViewArtistBinding::inflate) as ViewArtistBinding).let { it to it.rvSongs },
        )
        // The index goes into each failure message, so a failing entry can be found by its
        // position in the list.
        for ((index, pair) in found.withIndex()) {
            val (binding, view) = pair
            // Because attachToParent was true, each root's parent must be the shared FrameLayout
            // itself, not some other view.
            assertSame("binding $index root", parent, binding.root.parent)
            // The walk climbs through View parents until it meets this binding's root or runs out.
            // A view that belongs to another binding, or sits above the root, ends the walk at
            // null. If the found view is the root itself, the loop stops at once.
            var v: View? = view
            while (v != null && v !== binding.root) v = v.parent as? View
            // v equals the root only if the walk reached it.
            assertSame("binding $index view", binding.root, v)
        }
    }

    /**
     * Each assertion ties a raw resource number to the resource it must still name, so a change in
     * numbering fails here rather than in code that uses the number.
     */
    @Test
    fun numberedIdsKeepTheirValuesAndMissingViewsAreNamed() {
        // DriverModeActivity builds its binding from these numbers.
        val driver = inflater.inflate(2131558430, null, false)
        // Each of the four view ids must still exist in the inflated layout, because findViewById
        // returns null for an id the layout lacks.
        for (id in listOf(2131362003, 2131363001, 2131363113, 2131363181)) {
            assertTrue(driver.findViewById<View>(id) != null)
        }
        // One of those numbers is also checked against the generated name R.id.seek_bar.
        assertEquals(R.id.seek_bar, 2131363001)
        // QueueAdapter: grid, list, queue row, reverb row, search row.
        assertEquals(listOf(2131558591, 2131558593, 2131558617, 2131558619, 2131558630),
            listOf(R.layout.grid_album_item, R.layout.list_album_item, R.layout.page_for_you_recent,
                R.layout.item_reverb_preset, R.layout.compact_song_item))
        // The layout is inflated with no parent and attachToParent set to false, so the returned
        // view is the layout's own root and findViewById searches only that layout.
        assertTrue(inflater.inflate(2131558619, null, false).findViewById<View>(2131363174) != null)
        // BaseActivity's themes and backgrounds, the player and check-box icons, and texts by number.
        val blue = ContextThemeWrapper(RuntimeEnvironment.getApplication(), 2132018462)
        // Reads colorPrimary from the numbered theme, which must equal theme_blue for that number
        // to still name the blue theme.
        val primary = blue.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorPrimary))
        // getColor returns the default 0 when the theme leaves the attribute unset, so a theme
        // without colorPrimary fails the comparison.
        assertEquals(context.getColor(R.color.theme_blue), primary.getColor(0, 0))
        // A TypedArray must be recycled once read and is not used after that.
        primary.recycle()
        // Each numbered drawable must resolve and report a positive intrinsic width. getDrawable
        // throws Resources.NotFoundException for an unknown id, and a drawable with no intrinsic
        // size reports -1.
        for (id in listOf(2131230930, 2131230966, 2131231188, 2131231309, 2131231337, 2131231339, 2131231261)) {
            assertTrue(context.getDrawable(id)!!.intrinsicWidth > 0)
        }
        // The numbered string takes one format argument, and passing "3" must give exactly "3
        // songs".
        assertEquals("3 songs", context.getString(2131952492, "3"))
        // This numbered string takes no arguments and is compared word for word.
        assertEquals("Playlist name cannot be empty", context.getString(2131952323))
        // bindListItem must accept a view inflated from list_album_item without throwing. Its
        // result is not checked.
        CompactSongItemBinding.bindListItem(inflater.inflate(R.layout.list_album_item, null, false))
        // Binding a FrameLayout that contains none of AlbumsBinding's views must throw a
        // NullPointerException. Its message must name the missing view by its full resource name,
        // here empty_label.
        val e = assertThrows(NullPointerException::class.java) { AlbumsBinding.bind(FrameLayout(context)) }
        assertEquals("Missing required view with ID: com.pelnotra.music.app:id/empty_label", e.message)
    }
}
