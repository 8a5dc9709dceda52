/*
 * Lists the user's hidden songs, previews one with a seek bar, and hides the library songs under a
 * picked folder. Button clicks and seek bar releases go to HiddenSongActionHandler objects told
 * apart by a number, while the ViewModel answers through eventFlow with a new list, a changed tag
 * or the preview's progress. checkSongsInFolder takes a picked folder tree, filters the library by
 * path prefix, stores the matches through the hidden-song use case and posts SongsRemoved.
 */
package com.pelnotra.music.app.ui.activity.hidden_songs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.widget.SeekBar
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.events.HiddenSongStoreProvider
import app.events.UpdatePlayerProgress
import com.pelnotra.music.app.MediaPlayerApplication
import events.SongsRemoved
import app.event.EventBus
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.events.HiddenSongActionHandler
import app.events.InitContextData
import app.events.TagChangedAction
import app.events.UnhideSongAction
import app.events.UpdateSongListAction
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import app.songs.SongSheetItem
import i9.HiddenSongBinding
import kotlinx.coroutines.launch

/** The songs the user hid: preview one, unhide or delete it, pick several to unhide, or hide the songs of a folder. */
class HiddenSongActivity : BaseActivity<HiddenSongBinding>() {
    /**
     * The three HiddenSongStoreProvider objects, cast to the store, factory and extras producers
     * ViewModelLazy takes, decide how the ViewModel is built; it is created on first use and the
     * same instance is returned afterwards.
     */
    @Suppress("UNCHECKED_CAST")
    private val vm: HiddenSongViewModel by ViewModelLazy(HiddenSongViewModel::class,
        HiddenSongStoreProvider(this, 1) as () -> ViewModelStore,
        HiddenSongStoreProvider(this, 0) as () -> ViewModelProvider.Factory,
        HiddenSongStoreProvider(this, 2) as () -> CreationExtras)

    /**
     * The first handler gets row taps, the second the icon's taps.
     */
    val songListModel = HiddenSongListAdapter(HiddenSongActionHandler(this, 4), HiddenSongActionHandler(this, 5))
    val binding get() = contentBinding
    var openedSelectScreen = false

    /** The folder picker of "unhide from folder" ([FolderPickResultListener]). */
    val documentTreeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FolderPickResultListener(this))

    /**
     * All three names return the same ViewModel.
     */
    fun getViewModel() = vm
    fun viewModel() = vm
    fun playerViewModel() = vm

    override fun createContentBinding() = HiddenSongBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentBinding?.run {
            songList.layoutManager = LinearLayoutManager(this@HiddenSongActivity)
            songList.adapter = songListModel
            backButton.setOnClickListener(HiddenSongActionHandler(this@HiddenSongActivity, 0)::invoke)
            moreButton.setOnClickListener(HiddenSongActionHandler(this@HiddenSongActivity, 1)::invoke)
            selectButton.setOnClickListener(HiddenSongActionHandler(this@HiddenSongActivity, 2)::invoke)
            sortButton.setOnClickListener(HiddenSongActionHandler(this@HiddenSongActivity, 3)::invoke)
            // The preview's progress in thousandths; a drag seeks the preview when let go.
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {}
                override fun onStartTrackingTouch(bar: SeekBar) {}
                // The bar counts in thousandths: progress 250 reaches the handler as 0.25.
                override fun onStopTrackingTouch(bar: SeekBar) = HiddenSongActionHandler(this@HiddenSongActivity, 6)(bar.progress / 1000f)
            })
        }
        lifecycleScope.launch {
            // Collected while the activity lives: a new list replaces the rows and the count; a
            // changed song replaces the row with its id and is ignored when absent; progress 0.4
            // moves the bar to 400 unless the user holds it, so a drag is not overwritten.
            vm.eventFlow.collect { event ->
                when (event) {
                    is UpdateSongListAction -> { songListModel.setSongs(event.songList); updateSongCount(event.songList.size) }
                    is TagChangedAction -> songListModel.songs.indexOfFirst { it.id == event.newSong.id }
                        .takeIf { it >= 0 }?.let { songListModel.songs[it] = event.newSong; songListModel.notifyItemChanged(it) }
                    is UpdatePlayerProgress -> contentBinding?.seekBar?.takeUnless { it.isPressed }?.progress = (event.progress * 1000).toInt()
                }
            }
        }
        // Sent after the collector is launched, with the application context rather than the
        // activity.
        vm.onEvent(InitContextData(applicationContext))
    }

    /** Shows the count and, with no songs, the empty layout in place of the list. */
    fun updateSongCount(count: Int) {
        contentBinding?.run {
            countText.text = count.toString()
            // A count of zero swaps the list for the empty layout; any other count does the
            // reverse.
            songList.visibility = if (count == 0) View.GONE else View.VISIBLE
            emptyLayout.visibility = if (count == 0) View.VISIBLE else View.GONE
        }
    }

    /** A hidden song's menu (HiddenSongActionHandler 5): play, stop, unhide, delete. */
    fun setupSongMenu(dialog: SongMoreDialog) = dialog.setMenuItems(listOf(BottomSheetMenuItem.Play,
        BottomSheetMenuItem.Stop, BottomSheetMenuItem.Unhide, BottomSheetMenuItem.Delete).map { SongSheetItem(it, false) })

    /** Hides the library's songs that lie in the picked folder (a tree of primary storage) or below it. */
    fun checkSongsInFolder(uri: Uri) {
        val docId = DocumentsContract.getTreeDocumentId(uri)
        // A tree id such as primary:Music/Rock keeps the part after the colon and becomes <storage
        // root>/Music/Rock/; the trailing slash keeps a sibling such as Music/Rock2 out of the
        // prefix match. An id without a colon is used whole.
        val folder = (Environment.getExternalStorageDirectory().path + "/" + docId.substringAfter(':')).trimEnd('/') + "/"
        val component = (application as MediaPlayerApplication).component
        lifecycleScope.launch {
            // Compares each library song's file path, so songs at any depth below the folder are
            // kept.
            val songs = component.localSongRepository.get().getAllSongs().filter { it.data.startsWith(folder) }
            vm.hiddenSongUseCase.insertHistorySongs(songs)
            // As the songs' menus hide: every list drops them, this list loads them.
            EventBus.post(SongsRemoved(songs, false))
        }
    }
}
