package com.pelnotra.music.app.ui.activity.main.video

import H7.MenuActionHandler
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collect.DialogAction
import app.databinding.PageVideosBinding
import app.prefs.AppPreferences
import app.songs2.SortSelectionListener
import app.ui.adapter.ViewActionHandler
import app.videos2.VideoSortChangedEvent
import com.google.android.material.tabs.TabLayout
import com.pelnotra.music.app.R
import com.pelnotra.music.app.fragments.video.VideoItem
import com.pelnotra.music.app.fragments.video.tabs.folder.FolderTabFragment
import com.pelnotra.music.app.fragments.video.tabs.history.HistoryTabFragment
import com.pelnotra.music.app.fragments.video.tabs.video.VideoTabFragment
import com.pelnotra.music.app.fragments.video.tabs.video.VideoTabViewModel
import com.pelnotra.music.app.fragments.video.tabs.viewModel as tabViewModel
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.ui.activity.TextRowAdapter
import com.pelnotra.music.app.ui.dialog.VideoMoreDialog
import com.pelnotra.music.app.ui.dialog.VideoSortDialog
import com.pelnotra.music.app.ui.fragment.BaseFragment
import kotlin.jvm.internal.Ref

/**
 * The main screen's video tab: the count of the device's videos over the older tabs (all videos, by folder,
 * recently watched); the videos tab's button opens the sort sheet.
 */
class PageVideos : BaseFragment<PageVideosBinding>() {
    /**
     * Shared with the activity, so it outlives this page's view.
     */
    private val videoViewModel: VideoViewModel by activityViewModels()

    /** Saves a played video in the recently watched list. */
    private val historyViewModel: VideoTabViewModel by tabViewModel()

    /** The videos a delete was asked for. */
    var pendingDeleteVideos: List<VideoItem> = emptyList()

    /** The page's list of all videos, in the stored sort (the count, and the rest of a play as audio). */
    val videoAdapter = TextRowAdapter<VideoItem>({ it.title }) { playVideo(it) }

    override fun getViewBinding(): PageVideosBinding = PageVideosBinding.inflate(layoutInflater)

    fun viewModel(): VideoViewModel = videoViewModel

    /** The page's one ViewModel also plays a video as audio. */
    fun playerViewModel(): VideoViewModel = videoViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.rvVideos.layoutManager = LinearLayoutManager(requireContext())
        binding.rvVideos.adapter = videoAdapter
        videoViewModel.videos.observe(viewLifecycleOwner) { videos ->
            videoAdapter.items = videos
            showCount(videos.size)
        }
        // Tabs are added unselected. The select below then fires onTabSelected; an already
        // selected tab would reach only onTabReselected, which does nothing.
        listOf(R.string.video_tab_videos, R.string.video_tab_folders, R.string.video_tab_recent)
            .forEach { binding.videoTabs.addTab(binding.videoTabs.newTab().setText(it), false) }
        binding.videoTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // This select shows the videos tab first.
        binding.videoTabs.getTabAt(0)!!.select()
        // Only a showing videos tab is rebuilt, and the new fragment reads the new sort. The other
        // tabs keep their content.
        videoViewModel.sortChanged.observe(viewLifecycleOwner) {
            if (binding.videoTabs.selectedTabPosition == 0) showTab(0)
        }
        // The videos and recent tabs' menus also play a video as audio; a video the videos tab deletes leaves the
        // page's list and count too.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // showTab makes a new fragment each time, so the hooks are set on every new tab view.
            // The false flag limits this to direct children.
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                when (f) {
                    is VideoTabFragment -> {
                        f.videoAdapter.onPlayAsAudioClick = ::playAsAudio
                        f.videoAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                            // Any removal in the tab's list reloads the page list in the stored
                            // sort.
                            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = videoViewModel.reload()
                        })
                    }
                    is HistoryTabFragment -> f.videoAdapter.onPlayAsAudioClick = ::playAsAudio
                }
            }
        }, false)
    }

    private fun showTab(position: Int) {
        // Position 2, or any other value, shows the recently watched tab.
        val tab = when (position) {
            0 -> VideoTabFragment()
            1 -> FolderTabFragment()
            else -> HistoryTabFragment()
        }
        // replace drops the previous tab. commit runs later, not at once.
        childFragmentManager.beginTransaction().replace(R.id.video_tab_container, tab).commit()
    }

    private fun showCount(count: Int) {
        // Does nothing once the view is gone.
        ViewActionHandler(4, binding ?: return, this).invoke(count)
    }

    fun showSortDialog() {
        // The listener and the dismiss action get the ref before the dialog exists. They read
        // element only after it is set.
        val ref = Ref.ObjectRef<VideoSortDialog>()
        ref.element = VideoSortDialog(SortSelectionListener(1, ref, this), DialogAction(ref, 4))
        ref.element.show(childFragmentManager, "VideoSortDialog")
    }

    private fun playAsAudio(video: VideoItem) {
        // An empty ref: there is no menu dialog here to close.
        MenuActionHandler(1, this, video, Ref.ObjectRef<VideoMoreDialog?>()).invoke(BottomSheetMenuItem.PlayAsAudio)
    }

    fun isPermissionGranted(): Boolean {
        // From API 33 video access needs READ_MEDIA_VIDEO; before that it needs
        // READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_VIDEO
        else Manifest.permission.READ_EXTERNAL_STORAGE
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
    }

    /** Plays [video]; it enters the recently watched list. */
    fun playVideo(video: VideoItem) {
        // The video enters the history before the player starts.
        historyViewModel.saveHistoryVideo(video)
        startActivity(PlayVideoActivity.createIntent(requireContext(), video))
    }

    /** Deletes [pendingDeleteVideos] from the device and lists the videos again. */
    fun deletePendingVideos() {
        // Every pending video is deleted, then the list is cleared so a later delete won't repeat
        // them.
        pendingDeleteVideos.forEach { requireContext().contentResolver.delete(it.contentUri, null, null) }
        pendingDeleteVideos = emptyList()
        // Re-sending the stored sort reloads the list, rewrites "video_sort_order" and rebuilds a
        // showing videos tab.
        videoViewModel.onEvent(VideoSortChangedEvent(AppPreferences.videoSortBy, AppPreferences.videoSortOrder))
    }
}
