/*
 * Shows the device's videos as a paged RecyclerView list, with a count label, an empty view and
 * swipe refresh, all driven by the view model's videoFlow. onViewCreated builds the adapter and
 * its share, delete and info callbacks. It then starts collecting videoFlow and requests the first
 * page through loadVideos, using the adapter's current item count as the offset. Each non-null
 * batch is appended and clears the loading and refreshing flags. Deletion hands the item to
 * FileHelper.delete along with deleteRequestLauncher, whose result handler reads currentItem, so
 * deleteFile must set that field before the request starts.
 */
package com.pelnotra.music.app.fragments.video.tabs.video

import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ch.VideoAdapter
import ch.VideoItemDecoration
import ch.VideoScrollListener
import com.pelnotra.music.app.R
import com.pelnotra.music.app.activities.video_player.PlayerActivity
import com.pelnotra.music.app.fragments.base.AbsMainActivityFragment
import com.pelnotra.music.app.fragments.video.VideoItem
import d7.RefreshListener
import ff.ClickListener
import bg.DialogHelper
import bg.DialogShowListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import com.pelnotra.music.app.fragments.video.tabs.viewModel
import app.prefs.AppPreferences
import uh.FileHelper
import yf.FragmentVideoTabBinding
import zh.BaseVideoAdapter

class VideoTabFragment: AbsMainActivityFragment(R.layout.fragment_video_tab), BaseVideoAdapter.Listener {

    private val viewModel by viewModel<VideoTabViewModel>()

    private lateinit var binding: FragmentVideoTabBinding
    private lateinit var mScrollListener: VideoScrollListener
    /**
     * Assigned only in onViewCreated, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoAdapter: VideoAdapter

    private var currentItem: VideoItem? = null
    /**
     * Read once at construction by matching the stored name against the enum names. A missing or
     * unrecognised value matches nothing, so the order falls back to TIME_ADDED.
     */
    private var sortOrder = VideoSortOrder.values().find {
        AppPreferences.preferences.getString("video_sort_order", VideoSortOrder.TIME_ADDED.name) == it.name
    }?: VideoSortOrder.TIME_ADDED

    /**
     * Registered in a field initializer because launchers must be registered before the fragment
     * is started. Only RESULT_OK does anything; any other result leaves currentItem as it was.
     */
    private val deleteRequestLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            // Each successful result gets a fresh SupervisorJob as the coroutine's parent, and
            // invokeOnCompletion cancels that job once the block finishes.
            val parentJob = SupervisorJob()
            lifecycleScope.launch(parentJob) {
                // The non-null assertions depend on deleteFile having stored the item before the
                // request was launched; the field is cleared at the end of the block.
                viewModel.deleteRecentFiles(currentItem!!)
                videoAdapter.removeItem(currentItem!!)
                binding.countText.text = getString(R.string.format_video_count, videoAdapter.dataCount())
                Toast.makeText(requireContext(), getString(R.string.action_delete_from_device), Toast.LENGTH_LONG).show()
                currentItem = null
            }.invokeOnCompletion {
                parentJob.cancel()
            }
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // getOrNull returns null for an index outside the list, so a click on a position that no
        // longer exists is ignored.
        if (videoAdapter.items.getOrNull(position) == null) return
        viewModel.saveHistoryVideo(videoAdapter.items[position])

        startActivity(PlayerActivity.createIntent(requireContext(), videoAdapter.items[position]))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent. This must run before onViewCreated, which dereferences the
        // lateinit binding.
        binding = FragmentVideoTabBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows a count of zero until the first batch arrives from videoFlow.
        binding.countText.text = getString(R.string.format_video_count, 0)
        val linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.apply {
            layoutManager = linearLayoutManager
            setHasFixedSize(true)
            addItemDecoration(VideoItemDecoration())
            // Created before videoFlow is collected, because the collector resets its isLoading
            // flag after every batch.
            mScrollListener = VideoScrollListener(linearLayoutManager, this@VideoTabFragment)
            addOnScrollListener(mScrollListener)
            videoAdapter = VideoAdapter(requireContext()).apply {
                onShareClick = {
                    FileHelper.share(requireContext(), listOf(it))
                }
                onDeleteClick = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        lifecycleScope.launch {
                            deleteFile(it)
                        }
                    } else {
                        val dialogBuilder = DialogHelper.createBuilder(this@VideoTabFragment, R.string.action_delete)
                        dialogBuilder.setMessage(R.string.confirm_delete)
                        dialogBuilder.setPositiveButton(R.string.ok_lbl) { _, _ ->
                            lifecycleScope.launch {
                                deleteFile(it)
                            }
                        }
                        dialogBuilder.setNegativeButton(R.string.action_cancel, null)
                        val dialog = dialogBuilder.create()
                        dialog.setOnShowListener(DialogShowListener(dialog))
                        dialog.show()
                    }
                }
                onInfoClick = {
                    val spannableStringBuilder = SpannableStringBuilder().apply {
                        append(it.title)
                        // spanStart marks the end of the title, so each bold span covers the two
                        // newlines plus the label and stops before the value. For example, with a
                        // title of "a" the first span is [1, 14). INCLUSIVE_EXCLUSIVE keeps text
                        // appended afterwards from joining the span.
                        var spanStart = length
                        append("\n\n")
                        append("File Size: ")
                        setSpan(StyleSpan(Typeface.BOLD), spanStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        append(it.getFormattedFileSize(requireContext()))
                        spanStart = length
                        append("\n\n")
                        append("Location: ")
                        setSpan(StyleSpan(Typeface.BOLD), spanStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        append(it.filePath)
                    }
                    val dialog = DialogHelper.createBuilder(this@VideoTabFragment, R.string.information)
                        .setMessage(spannableStringBuilder)
                        .setPositiveButton(R.string.ok_lbl, null)
                        .create()
                    DialogHelper.applyStyle(dialog)
                    dialog.show()
                }
            }
            adapter = videoAdapter
            binding.swipeRefresh.setOnRefreshListener(RefreshListener(this@VideoTabFragment))
            videoAdapter.listener = this@VideoTabFragment
        }

        // Tied to the view lifecycle, so collection stops when the view is destroyed, even if the
        // fragment itself lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.videoFlow.collect {
                // A null emission skips the list, flag and empty-view updates, but the count label
                // below is still refreshed. An empty list adds nothing, yet it still ends loading
                // and shows the empty view when the adapter holds no items.
                if (it != null) {
                    if (it.isNotEmpty()) {
                        videoAdapter.addItems(it)
                    }
                    mScrollListener.isLoading = false
                    binding.swipeRefresh.isRefreshing = false
                    if (videoAdapter.dataCount() > 0) {
                        binding.emptyView.visibility = View.GONE
                    } else {
                        binding.emptyView.visibility = View.VISIBLE
                    }
                }
                binding.countText.text = getString(R.string.format_video_count, videoAdapter.dataCount())
            }
        }
        // Runs after collection has started, so the first batch is handled by the collector above.
        loadVideos(videoAdapter.dataCount())

        binding.fab.setOnClickListener(ClickListener(this, 5))

    }

    // Removes the item once the delete request reports success.
    private suspend fun deleteFile(item: VideoItem) {
        // Stored for the launcher's result handler, which has no other way to know which item was
        // being deleted.
        currentItem = item
        // Bridges FileHelper.delete's callback into a flow; every trySend(true) triggers one run
        // of the removal steps in the collector. With no attached activity nothing is sent.
        // awaitClose keeps the flow open, so this call stays suspended until the channel closes or
        // the calling coroutine is cancelled.
        callbackFlow<Boolean> {
            activity?.let { activity ->
                FileHelper.delete(
                    activity,
                    item,
                    deleteRequestLauncher
                ) {
                    trySend(true)
                }
            }
            try {
                awaitClose { channel.close() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.Main).collect { _ ->
            viewModel.deleteRecentFiles(item)
            videoAdapter.removeItem(item)
            binding.countText.text = getString(R.string.format_video_count, videoAdapter.dataCount())
            Toast.makeText(requireContext(), getString(R.string.action_delete_from_device), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Visible within the module. The fourth argument evaluates to 30 because initialPosition is 0,
     * and offset is passed through unchanged.
     */
    internal fun loadVideos(offset: Int) {
        viewModel.getAllVideoFiles(
            requireContext(),
            sortOrder,
            "",
            initialPosition + 30,
            offset
        )
    }

    companion object {
        private const val initialPosition = 0
    }

    @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    /**
     * Returning false means this fragment does not consume the selection, so normal menu handling
     * continues elsewhere.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem) = false
}
