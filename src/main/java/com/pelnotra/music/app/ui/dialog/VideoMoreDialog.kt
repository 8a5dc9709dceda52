/*
 * Shows a video's bottom-sheet menu. Each button closes the sheet first and then acts through the
 * enclosing PageVideos. Follow-up dialogs go on the page's child fragment manager, so they still
 * open after this sheet is gone.
 */
package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnotra.music.app.fragments.video.Folder
import com.pelnotra.music.app.fragments.video.Quality
import com.pelnotra.music.app.fragments.video.VideoItem
import com.pelnotra.music.app.ui.activity.main.video.PageVideos
import databinding.DialogVideoMoreBinding

/** A video's menu (shown by the video page): play, delete, information. */
class VideoMoreDialog(val video: VideoItem = VideoItem("", "", "", Quality.SD, 0, 0, Folder("", ""))) : BottomSheetDialogFragment() {
    /** Made again by the fragment manager on a recreated screen, without its caller's values: it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogVideoMoreBinding.inflate(inflater, container, false)
        // The cast throws if the sheet was shown without a parent fragment, or under one that is
        // not PageVideos.
        val page = parentFragment as PageVideos
        b.tvTitle.text = video.title
        b.btnPlay.setOnClickListener { dismiss(); page.playVideo(video) }
        b.btnDelete.setOnClickListener {
            dismiss()
            // The video is staged on the page before the confirmation opens. deletePendingVideos
            // works on that staged list, so confirming deletes what was set here.
            page.pendingDeleteVideos = listOf(video)
            DeleteVideoDialog().apply { onDeleteConfirmed = { page.deletePendingVideos() } }
                .show(page.childFragmentManager, "DeleteVideoDialog")
        }
        b.btnInfo.setOnClickListener { dismiss(); InfoVideoDialog(video).show(page.childFragmentManager, "InfoVideoDialog") }
        return b.root
    }
}
