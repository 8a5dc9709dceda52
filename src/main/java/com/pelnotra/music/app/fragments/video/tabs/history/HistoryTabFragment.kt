/*
 * Shows the user's recently played videos in a list fed by the view model's videoFiles flow, and
 * lets each entry be played, shared, inspected or deleted. Taps open PlayerActivity, while share,
 * delete and info are callbacks set on the adapter. Deletion goes through VideoFileHelper.delete
 * with deleteLauncher: on Android 11 (API 30, R) and above it starts at once, and on older
 * versions only after a confirmation dialog. A finished delete removes the video from both the
 * view model's recent list and the adapter. selectedVideo is the shared state that tells the
 * launcher callback which video the system result refers to.
 */
package com.pelnotra.music.app.fragments.video.tabs.history

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.bold
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import bg.DialogShowListener
import bg.DialogHelper
import ch.VideoAdapter
import ch.VideoItemDecoration
import com.pelnotra.music.app.R
import com.pelnotra.music.app.activities.video_player.PlayerActivity
import com.pelnotra.music.app.fragments.base.AbsMainActivityFragment
import com.pelnotra.music.app.fragments.video.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import com.pelnotra.music.app.fragments.video.tabs.viewModel
import uh.VideoFileHelper
import yf.FragmentHistoryTabBinding
import zh.BaseVideoAdapter

class HistoryTabFragment : AbsMainActivityFragment(R.layout.fragment_history_tab),
    BaseVideoAdapter.Listener {

    private val viewModel: HistoryTabViewModel by viewModel()

    lateinit var binding: FragmentHistoryTabBinding
    lateinit var videoAdapter: VideoAdapter

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    override fun onItemClick(view: View, position: Int) {
        // A position outside the adapter's items, such as one left stale by a removal, yields null
        // and the click is ignored.
        val videoItem = videoAdapter.items.getOrNull(position) ?: return
        startActivity(PlayerActivity.createIntent(requireContext(), videoItem))
    }

    var selectedVideo: VideoItem? = null

    // Receives the result of the system delete confirmation
    var deleteLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // deleteFile sets selectedVideo before the system request is made, so this
                // callback knows which entry to drop. If it is still null, nothing changes. A
                // non-OK result code, for example when the user cancels, also leaves the list as
                // it is.
                selectedVideo?.let {
                    viewModel.deleteRecentFiles(it)
                    videoAdapter.removeItem(it)
                }
            }
        }

    companion object {
        const val NO_POSITION = 0

        private fun launchDelete(fragment: HistoryTabFragment, videoItem: VideoItem) {
            fragment.lifecycleScope.launch {
                deleteFile(fragment, videoItem)
            }
        }

        suspend fun deleteFile(fragment: HistoryTabFragment, videoItem: VideoItem) {
            // This must be set before VideoFileHelper.delete runs, because deleteLauncher's
            // callback reads it.
            fragment.selectedVideo = videoItem
            callbackFlow {
                // When the fragment has no activity, no request is made and nothing is ever sent,
                // so the collector below does nothing.
                fragment.activity?.let {
                    VideoFileHelper.delete(it, videoItem, fragment.deleteLauncher) {
                        // Each true sent here triggers one run of the collectLatest block, which
                        // removes the item and shows the toast.
                        trySend(true)
                    }
                }
                try {
                    // awaitClose suspends the producer and keeps the channel open for the helper's
                    // callback. It returns only when the channel closes or the collecting
                    // coroutine is cancelled.
                    awaitClose {
                        channel.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.flowOn(Dispatchers.Main).collectLatest {
                fragment.viewModel.deleteRecentFiles(videoItem)
                fragment.videoAdapter.removeItem(videoItem)
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.action_delete_from_device), Toast.LENGTH_LONG).show()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without a parent and kept in the lateinit field, which
        // onViewCreated reads. Any access to it before this runs would throw.
        return FragmentHistoryTabBinding.inflate(inflater).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)

        binding.homeRecyclerView.layoutManager = layoutManager
        binding.homeRecyclerView.setHasFixedSize(true)
        binding.homeRecyclerView.addItemDecoration(VideoItemDecoration())

        videoAdapter = VideoAdapter(requireContext()).apply {
            onShareClick = {
                VideoFileHelper.share(requireContext(), listOf(it))
            }
            onDeleteClick = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On API 30 and above no app dialog is shown; only the system's confirmation,
                    // reached through deleteLauncher, asks the user.
                    lifecycleScope.launch {
                        deleteFile(this@HistoryTabFragment, it)
                    }
                } else {
                    // On older versions the user confirms here first, and only the OK button calls
                    // launchDelete.
                    val builder = DialogHelper.createBuilder(this@HistoryTabFragment, R.string.action_delete)
                    builder.setMessage(R.string.confirm_delete)
                    val alertDialog =
                        builder.setPositiveButton(R.string.ok_lbl) { _, _ ->
                            launchDelete(this@HistoryTabFragment, it)
                        }
                            .setNegativeButton(R.string.action_cancel, null)
                            .create()
                    alertDialog.setOnShowListener(DialogShowListener(alertDialog))
                    alertDialog.show()
                }
            }
            onInfoClick = {
                val message = SpannableStringBuilder()
                    .append(it.title)
                    .bold {
                        // Only the labels are bold. The title, formatted size and path are
                        // appended as plain text.
                        append("\n\nFile Size: ")
                    }
                    .append(it.getFormattedFileSize(requireContext()))
                    .bold {
                        append("\n\nLocation: ")
                    }
                    .append(it.filePath)

                val builder = DialogHelper.createBuilder(this@HistoryTabFragment, R.string.information)
                builder.setMessage(message)
                val alertDialog = builder.setPositiveButton(R.string.ok_lbl, null).create()
                DialogHelper.applyStyle(alertDialog)
                alertDialog.show()
            }
        }
        binding.homeRecyclerView.adapter = videoAdapter
        videoAdapter.listener = this

        lifecycleScope.launch {
            viewModel.videoFiles.collect {
                // Null emissions are skipped entirely.
                it?.let { files ->
                    if (files.isNotEmpty()) {
                        // An empty list does not clear the adapter, so earlier items stay in
                        // place. The empty-state text below follows the adapter's itemCount, not
                        // the size of the emitted list.
                        videoAdapter.setItems(files)
                    }

                    if (videoAdapter.itemCount > 0) {
                        binding.textViewNoPdf.visibility = View.GONE
                    } else {
                        binding.textViewNoPdf.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
