package com.pelnotra.music.app.ui.dialog

import androidx.fragment.app.activityViewModels
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import app.data.SongData
import binding.PlayMusicBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnotra.music.app.MediaPlayerApplication
import com.pelnotra.music.app.R
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.playmusic.MusicPagerAdapter
import kotlinx.coroutines.launch
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import D4.EntryPointHolder
import com.pelnotra.music.app.ui.activity.FeedbackActivity
import com.pelnotra.music.app.utils.ActivityNavigator
import navigation.ActivityLauncher
import H7.MenuActionHandler
import com.pelnotra.music.app.model.BottomSheetMenuItem
import app.songs.SongSheetItem
import kotlin.jvm.internal.Ref

/**
 * The player sheet every screen carries (BaseActivity puts it in `ll_bottom`). Collapsed, it is the
 * mini player: the playing song's title, artist and cover, with play/pause, next and expand;
 * expanded, it shows the player's pages (song, lyrics, queue).
 */
class PlayerBottomSheet(
    val behavior: BottomSheetBehavior<FrameLayout>?,
    val onCollapse: () -> Unit,
    val onSlideState: (Int) -> Unit,
) : Fragment() {
    /** The fragment manager makes the sheet again this way when its screen is recreated; BaseActivity puts its own in its place. */
    constructor() : this(null, {}, {})

    /**
     * Set in onCreateView and null after onDestroyView; methods that may run without a view use
     * safe calls.
     */
    var binding: PlayMusicBinding? = null

    /**
     * Assigned first thing in onCreateView; anything that reads it before then throws.
     */
    lateinit var mMusicController: MusicController

    /** The player screen's view model (`FlowDispatcher` kind 25 reads its song). */
    val viewModel: PlayMusicViewModel by activityViewModels()

    fun playerViewModel(): PlayMusicViewModel = viewModel

    /** Expands the sheet on the page [event] asks for. */
    fun onEvent(event: player.PlayerSheetEvent) {
        // behavior is null when the sheet was rebuilt with the no-argument constructor; in that
        // case only the page changes.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        binding?.viewPager?.currentItem = event.page.page
    }

    /** The song the sheet's song menu asked to set as ringtone, kept while the permission is asked. */
    var ringtoneSong: SongData? = null
    /**
     * Both launchers are registered as property initializers, because activity result launchers
     * must be registered before the fragment is created. Either result retries the ringtone.
     */
    val writeSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { retryRingtone() }
    val accessToFilePermissionLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { retryRingtone() }

    private fun retryRingtone() {
        val song = ringtoneSong ?: return
        // Retries only once write-settings permission is granted; ringtoneSong stays set either
        // way.
        if (Settings.System.canWrite(requireContext())) {
            EntryPointHolder.requestSetRingtone(requireActivity(), writeSettingsLauncher, accessToFilePermissionLauncher, song.id, song.data, song.title)
        }
    }

    /** Opens the playlist choice for [songs] ([isQueue]: the playing queue is saved). */
    fun addToPlaylist(songs: List<SongData>, isQueue: Boolean) =
        AddToPlaylistBottomSheet(null, songs, 6, isQueue).show(childFragmentManager, "AddToPlaylistBottomSheet")

    /** The rate dialog's top score: the store page, where the user rates the app; then [then]. */
    fun onRatingMax(then: () -> Any?) {
        // The review is launched before then() runs.
        ActivityLauncher.launchReview(requireActivity())
        then()
    }

    /** A score under the top: a 4 ([nearMax]) only thanks the user, a lower one opens feedback; then [then]. */
    fun onRatingBelowMax(nearMax: Boolean, then: () -> Any?) {
        // A near-top score only shows a toast; any lower score opens FeedbackActivity.
        if (nearMax) ActivityNavigator.showToast(requireContext(), getString(R.string.thanks_for_rating))
        else ActivityNavigator.navigate(requireActivity(), FeedbackActivity::class.java)
        then()
    }

    /** The play/pause icon follows the player; a song change comes through [MusicController.songChanges]. */
    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            refreshPlayState()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mMusicController = (requireActivity().application as MediaPlayerApplication).component.musicController.get()
        val playBinding = PlayMusicBinding.inflate(inflater, container, false)
        binding = playBinding
        // The pages are set up before the view is returned.
        MusicPagerAdapter(this).showIn(playBinding)
        with(playBinding.miniPlayer) {
            btnPlayPause.setOnClickListener { mMusicController.togglePlayPause() }
            btnNext.setOnClickListener { mMusicController.seekToNext() }
            btnExpand.setOnClickListener { behavior?.state = BottomSheetBehavior.STATE_EXPANDED }
            root.setOnClickListener { behavior?.state = BottomSheetBehavior.STATE_EXPANDED }
        }
        playBinding.btnMore.setOnClickListener { showSongMenu() }
        return playBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The current song is bound now, so the mini player is filled before any change arrives.
        bindSong(mMusicController.getCurrentSong())
        refreshPlayState()
        // Added here and removed in onDestroyView, so each view registers the listener once and a
        // destroyed view gets no updates.
        mMusicController.playback.player.addListener(playerListener)
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the view's lifecycle, so song changes stop arriving once the view is gone.
            mMusicController.songChanges.collect { bindSong(it) }
        }
    }

    /** Back on the screen, the song page is drawn in a player style applied meanwhile ([MusicPagerAdapter.getItemId]). */
    override fun onResume() {
        super.onResume()
        binding?.viewPager?.adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        mMusicController.playback.player.removeListener(playerListener)
        binding = null
        super.onDestroyView()
    }

    /** Shows play while paused and pause while playing. */
    fun refreshPlayState() {
        // The icon shows the opposite action: pause while playing, play while paused.
        val icon = if (mMusicController.playback.isPlaying()) R.drawable.ic_player_pause else R.drawable.ic_player_play
        binding?.miniPlayer?.btnPlayPause?.setImageResource(icon)
    }

    /** Shows the song in the mini player; with no song the texts are empty. */
    fun bindSong(song: SongData?) {
        // Without a view there is nothing to update.
        val miniPlayer = binding?.miniPlayer ?: return
        miniPlayer.txtTitle.text = song?.title.orEmpty()
        miniPlayer.txtArtist.text = song?.artist.orEmpty()
        // The cover is always the default song image here, whatever the song.
        miniPlayer.imgCover.setImageResource(R.drawable.ic_default_song)
    }

    /** Called when the screen resumes with the sheet expanded. */
    fun onResumeExpanded() {}

    /** The playing song's menu (MenuActionHandler 3). */
    fun showSongMenu() {
        // With no current song, no menu opens.
        val song = mMusicController.getCurrentSong() ?: return
        // MenuActionHandler needs the dialog it is built for, but the dialog does not exist until
        // its constructor returns; the Ref is filled right after.
        val ref = Ref.ObjectRef<PlaySongMoreDialog?>()
        ref.element = PlaySongMoreDialog(song, MenuActionHandler(3, this, song, ref)).apply {
            // Every row is built with false as its second argument.
            setMenuItems(MENU_ITEMS.map { SongSheetItem(it, false) })
            // Shown on the activity's fragment manager, not childFragmentManager, so it does not
            // belong to this fragment.
            show(this@PlayerBottomSheet.requireActivity().supportFragmentManager, "PlaySongMoreDialog")
        }
    }

    /** Shows the expanded sheet's ad, then [then]; true when an ad shows. Ads fail to load at once, so none does. */
    fun tryShowAdThen(then: () -> Any?): Boolean = false

    /** The sheet left the mini player (SheetStateCallback): the host hears the new state. */
    fun onLeaveCollapsed() {
        // With no behavior, the host hears nothing.
        behavior?.let { onSlideState(it.state) }
    }

    /** The user opened the full player from the mini player: it shows the playing song and state. */
    fun onExpandedFromCollapsed() {
        // Without a view there is nothing to refresh.
        binding ?: return
        bindSong(mMusicController.getCurrentSong())
        refreshPlayState()
    }

    /** Returns true when the sheet handled back itself; otherwise BaseActivity collapses it. */
    fun handleBackPressed(collapse: () -> Unit): Boolean = false

    /**
     * The rows are passed to setMenuItems in this order.
     */
    companion object {
        /** The player sheet's song menu: the rows MenuActionHandler 3 handles. */
        val MENU_ITEMS = listOf(
            BottomSheetMenuItem.AddToPlaylist, BottomSheetMenuItem.GoToAlbums, BottomSheetMenuItem.GoToArtist,
            BottomSheetMenuItem.DriverMode, BottomSheetMenuItem.EditTag, BottomSheetMenuItem.SetRingtone,
            BottomSheetMenuItem.SavePlayingQueue, BottomSheetMenuItem.Equalizer, BottomSheetMenuItem.Information,
            BottomSheetMenuItem.HideMusic,
            BottomSheetMenuItem.Delete
        )
    }
}
