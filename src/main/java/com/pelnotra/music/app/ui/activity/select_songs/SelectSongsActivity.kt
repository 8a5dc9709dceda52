/*
 * Shows the handed-over songs as a selectable list and runs bulk actions on the selection. The
 * adapter's two callbacks raise or lower the view model's selected count. That count's observer
 * writes the count text and passes the number to ViewActionHandler 11. The action buttons call
 * getSelectedSongs when tapped, so each acts on the selection at that moment. View-model events go
 * to FlowDispatcher 9. InitDataAction, dispatched last, resets the count.
 */
package com.pelnotra.music.app.ui.activity.select_songs

import app.player.ui.FlowDispatcher
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.musicplayer.actions.ActivityViewModelSupplier
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SelectSongsBinding
import app.musicplayer.actions.InitDataAction
import app.musicplayer.actions.PlaySongListAction
import app.musicplayer.actions.UpdateNumberSongSelectedAction
import app.songs.SelectSongAdapter
import app.ui.adapter.ViewActionHandler
import app.ui.clicks.ClickDispatcher
import kotlin.jvm.internal.Ref
import app.state.SongUpdateHolder
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.dialog.AddToPlaylistBottomSheet
import com.pelnotra.music.app.ui.dialog.DeleteMusicDialog
import com.pelnotra.music.app.ui.dialog.SongSelectMoreDialog

/** Multi-select over the songs the opener handed over in [SongUpdateHolder]. */
class SelectSongsActivity : BaseActivity<SelectSongsBinding>() {
    /**
     * The ActivityViewModelSupplier instances give the store (1), factory (0) and creation extras
     * (2). The view model is built on the first read of vm.
     */
    @Suppress("UNCHECKED_CAST")
    private val vm: SelectSongsViewModel by ViewModelLazy(SelectSongsViewModel::class,
        ActivityViewModelSupplier(this, 1) as () -> ViewModelStore,
        ActivityViewModelSupplier(this, 0) as () -> ViewModelProvider.Factory,
        ActivityViewModelSupplier(this, 2) as () -> CreationExtras)

    /**
     * Selecting a row sends +1 and clearing one sends -1. For example, three selects then one
     * clear leave the count at 2; it is a running sum, not recounted from the adapter.
     */
    val songAdapter = SelectSongAdapter(
        { vm.dispatch(UpdateNumberSongSelectedAction(1)) },
        { vm.dispatch(UpdateNumberSongSelectedAction(-1)) },
        false
    )
    /**
     * Aliases for callers that use other names; all of them return the same adapter or binding.
     */
    val songsAdapter get() = songAdapter
    val adapter get() = songAdapter
    val binding get() = contentBinding

    fun getViewModel() = vm
    fun viewModel() = vm
    fun g(): FragmentManager = supportFragmentManager

    override fun createContentBinding() = SelectSongsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SongUpdateHolder.songs is read once, at creation, so the opener must fill it before
        // starting this screen.
        songAdapter.setSongs(SongUpdateHolder.songs)
        contentBinding?.run {
            songList.layoutManager = LinearLayoutManager(this@SelectSongsActivity)
            songList.adapter = songAdapter
            backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
            checkAllIcon.setOnClickListener(ClickDispatcher(this@SelectSongsActivity, 14))
            actionPlay.setOnClickListener { vm.dispatch(PlaySongListAction(songAdapter.getSelectedSongs())) }
            actionAddToPlaylist.setOnClickListener {
                AddToPlaylistBottomSheet(null, songAdapter.getSelectedSongs(), 6, false).show(g(), "SongAddToPlayListDialog")
            }
            actionDelete.setOnClickListener { DeleteMusicDialog(songAdapter.getSelectedSongs()).show(g(), "DeleteMusicDialog") }
            actionMore.setOnClickListener {
                // The handler is built with an empty holder, the dialog is then stored in it, and
                // only then shown. This lets the item handler reach a dialog created after it.
                val dialog = Ref.ObjectRef<SongSelectMoreDialog?>()
                val onItem = ViewActionHandler(10, dialog, this@SelectSongsActivity)
                dialog.element = SongSelectMoreDialog({ onItem.invoke(it) })
                dialog.element!!.show(g(), "SongSelectMoreDialog")
            }
        }
        vm.numberSongSelected.observe(this) { count ->
            contentBinding?.run {
                // Written on every change, including the initial 0 that arrives when observing
                // begins.
                countText.text = count.toString()
                ViewActionHandler(11, this@SelectSongsActivity, this).invoke(count)
            }
        }
        // Songs that left the library leave the list (all of them: the screen closes); new tags show.
        lifecycleScope.launch {
            vm.events.collect(FlowDispatcher(this@SelectSongsActivity, 9))
        }
        // The view model can outlive a recreated activity, so without this reset a count left from
        // before would stay.
        vm.dispatch(InitDataAction.INSTANCE)
    }
}
