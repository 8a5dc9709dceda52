package com.pelnotra.music.app.ui.activity.hidden_songs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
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

/** The songs the user hid: preview one, unhide or delete it, or unhide the songs of a picked folder. */
class HiddenSongActivity : BaseActivity<HiddenSongBinding>() {
    private val vm: HiddenSongViewModel by viewModels()

    val songListModel = HiddenSongListAdapter(HiddenSongActionHandler(this, 4), HiddenSongActionHandler(this, 5))
    val binding get() = contentBinding
    var openedSelectScreen = false

    /** The folder picker of "unhide from folder" ([FolderPickResultListener]). */
    val documentTreeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FolderPickResultListener(this))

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
        }
        lifecycleScope.launch {
            vm.eventFlow.collect { event ->
                when (event) {
                    is UpdateSongListAction -> { songListModel.setSongs(event.songList); updateSongCount(event.songList.size) }
                    is TagChangedAction -> songListModel.songs.indexOfFirst { it.id == event.newSong.id }
                        .takeIf { it >= 0 }?.let { songListModel.songs[it] = event.newSong; songListModel.notifyItemChanged(it) }
                }
            }
        }
        vm.onEvent(InitContextData(applicationContext))
    }

    /** Shows the count and, with no songs, the empty layout in place of the list. */
    fun updateSongCount(count: Int) {
        contentBinding?.run {
            countText.text = count.toString()
            songList.visibility = if (count == 0) View.GONE else View.VISIBLE
            emptyLayout.visibility = if (count == 0) View.VISIBLE else View.GONE
        }
    }

    /** A hidden song's menu (HiddenSongActionHandler 5): play, stop, unhide, delete. */
    fun setupSongMenu(dialog: SongMoreDialog) = dialog.setMenuItems(listOf(BottomSheetMenuItem.Play,
        BottomSheetMenuItem.Stop, BottomSheetMenuItem.Unhide, BottomSheetMenuItem.Delete).map { SongSheetItem(it, false) })

    /** Unhides the hidden songs that lie in the picked folder (a tree of primary storage). */
    fun checkSongsInFolder(uri: Uri) {
        val docId = DocumentsContract.getTreeDocumentId(uri)
        val folder = Environment.getExternalStorageDirectory().path + "/" + docId.substringAfter(':')
        songListModel.songs.filter { it.data.startsWith(folder.trimEnd('/') + "/") }.forEach {
            vm.onEvent(UnhideSongAction(it))
            songListModel.removeSongs(listOf(it))
        }
        updateSongCount(songListModel.songs.size)
    }
}
