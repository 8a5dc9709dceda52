package com.pelnotra.music.app.ui.activity.main.video

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PageVideosBinding
import app.prefs.AppPreferences
import app.ui.adapter.ViewActionHandler
import app.videos2.VideoSortChangedEvent
import com.pelnotra.music.app.fragments.video.VideoItem
import com.pelnotra.music.app.ui.activity.TextRowAdapter
import com.pelnotra.music.app.ui.fragment.BaseFragment

/** The main screen's video tab: the device's videos in the stored sort; a tap plays one. */
class PageVideos : BaseFragment<PageVideosBinding>() {
    private val videoViewModel: VideoViewModel by activityViewModels()

    /** The videos a delete was asked for. */
    var pendingDeleteVideos: List<VideoItem> = emptyList()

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
    }

    private fun showCount(count: Int) {
        ViewActionHandler(4, binding ?: return, this).invoke(count)
    }

    fun isPermissionGranted(): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_VIDEO
        else Manifest.permission.READ_EXTERNAL_STORAGE
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
    }

    fun playVideo(video: VideoItem) {
        startActivity(Intent(requireContext(), PlayVideoActivity::class.java).putExtra(PlayVideoActivity.EXTRA_VIDEO, video))
    }

    /** Deletes [pendingDeleteVideos] from the device and lists the videos again. */
    fun deletePendingVideos() {
        pendingDeleteVideos.forEach { requireContext().contentResolver.delete(it.contentUri, null, null) }
        pendingDeleteVideos = emptyList()
        videoViewModel.onEvent(VideoSortChangedEvent(AppPreferences.videoSortBy, AppPreferences.videoSortOrder))
    }
}
