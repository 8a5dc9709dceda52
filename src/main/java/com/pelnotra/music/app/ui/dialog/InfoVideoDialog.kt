/*
 * Shows a video's details in a plain alert dialog: the title heads it, the message lists the file
 * path, the formatted file size and the length, one per line, and the single OK button only closes
 * it.
 */
package com.pelnotra.music.app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelnotra.music.app.R
import com.pelnotra.music.app.fragments.video.Folder
import com.pelnotra.music.app.fragments.video.Quality
import com.pelnotra.music.app.fragments.video.VideoItem

/** A video's title, file, size and length. */
class InfoVideoDialog(val video: VideoItem = VideoItem("", "", "", Quality.SD, 0, 0, Folder("", ""))) : DialogFragment() {
    /** Made again by the fragment manager on a recreated screen, without its caller's values: it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * The length is divided by 1000 before formatting because formatElapsedTime takes whole
     * seconds: a duration of 125000 becomes 125 and shows as 02:05.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(video.title)
            .setMessage(
                listOf(
                    video.filePath,
                    video.getFormattedFileSize(requireContext()),
                    DateUtils.formatElapsedTime(video.duration / 1000)
                ).joinToString("\n")
            )
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
