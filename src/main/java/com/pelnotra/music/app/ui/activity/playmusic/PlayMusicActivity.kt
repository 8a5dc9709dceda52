package com.pelnotra.music.app.ui.activity.playmusic

import app.songs.SongSheetItem
import H7.MenuActionHandler
import com.pelnotra.music.app.ui.dialog.PlaySongMoreDialog
import kotlin.jvm.internal.Ref
import com.pelnotra.music.app.ui.dialog.PlayerBottomSheet
import com.pelnotra.music.app.model.BottomSheetMenuItem
import app.collect.StateCollector
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import D4.EntryPointHolder
import com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.data.SongData
import binding.PlayMusicBinding
import com.pelnotra.music.app.R
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.BaseActivity
import kotlinx.coroutines.launch
import playmusic.BackPressed
import playmusic.MusicStateChanged

/**
 * The player screen: the playing song with play/pause and next on top, and the player's pages
 * (song in the chosen style, lyrics, queue) below.
 */
class PlayMusicActivity : BaseActivity<PlayMusicBinding>() {
    val viewModel: PlayMusicViewModel by viewModels()

    val musicController: MusicController get() = viewModel.musicController

    fun playerViewModel(): PlayMusicViewModel = viewModel

    /** The song the song menu's "set ringtone" asked for, kept while the permission is asked. */
    var ringtoneSong: SongData? = null
    /**
     * Both launchers are registered as properties, before the activity starts, as
     * registerForActivityResult requires. Either result retries the stored song.
     */
    val writeSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { retryRingtone() }
    val accessToFilePermissionLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { retryRingtone() }

    private fun retryRingtone() {
        // Nothing was asked for, so a returning result does nothing.
        val song = ringtoneSong ?: return
        // It is only retried once write-settings is allowed; otherwise the song stays stored for a
        // later result.
        if (Settings.System.canWrite(this)) {
            EntryPointHolder.requestSetRingtone(this, writeSettingsLauncher, accessToFilePermissionLauncher, song.id, song.data, song.title)
        }
    }

    /** Opens the playlist choice for [songs] ([isQueue]: the playing queue is saved). */
    fun addToPlaylist(songs: List<SongData>, isQueue: Boolean) =
        AddToPlaylistBottomSheet(null, songs, 6, isQueue).show(supportFragmentManager, "AddToPlaylistBottomSheet")

    override fun createContentBinding(): PlayMusicBinding = PlayMusicBinding.inflate(layoutInflater)

    override fun hasBottomPlayer(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a content binding, none of the screen is set up.
        val binding = contentBinding ?: return
        MusicPagerAdapter(this).showIn(binding)
        with(binding.miniPlayer) {
            // This screen is already the full player, so the mini player's expand button is
            // hidden.
            btnExpand.visibility = View.GONE
            btnPlayPause.setOnClickListener { musicController.togglePlayPause() }
            btnNext.setOnClickListener { musicController.seekToNext() }
        }
        binding.btnMore.setOnClickListener { showSongMenu() }
        // Draws the start state here, because later changes arrive only as MusicStateChanged
        // events.
        refreshUi()
        showSong(musicController.getCurrentSong())
        lifecycleScope.launch {
            // Collection runs in the activity's lifecycle scope and ends with it.
            viewModel.events.collect(StateCollector(this@PlayMusicActivity, 19))
        }
    }

    /** Shows pause while playing and play while paused. */
    fun refreshUi() {
        val icon = if (musicController.playback.isPlaying()) R.drawable.ic_player_pause else R.drawable.ic_player_play
        contentBinding?.miniPlayer?.btnPlayPause?.setImageResource(icon)
    }

    /** Shows the song's title and artist; with no song the texts are empty. */
    fun showSong(song: SongData?) {
        val miniPlayer = contentBinding?.miniPlayer ?: return
        miniPlayer.txtTitle.text = song?.title.orEmpty()
        miniPlayer.txtArtist.text = song?.artist.orEmpty()
    }

    /** The playing song's menu (MenuActionHandler 2): the sheet's rows but driver mode. */
    fun showSongMenu() {
        val song = musicController.getCurrentSong() ?: return
        // The menu handler is built before the dialog exists, so it gets the dialog through this
        // ref, which is filled on the next line.
        val ref = Ref.ObjectRef<PlaySongMoreDialog?>()
        ref.element = PlaySongMoreDialog(song, MenuActionHandler(2, this, song, ref)).apply {
            // Same rows as the player sheet, minus driver mode.
            setMenuItems(PlayerBottomSheet.MENU_ITEMS.filter { it != BottomSheetMenuItem.DriverMode }.map { SongSheetItem(it, false) })
            show(supportFragmentManager, "PlaySongMoreDialog")
        }
    }
}
