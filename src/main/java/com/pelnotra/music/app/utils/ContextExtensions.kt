package com.pelnotra.music.app.utils

import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.data.SongData

/** Shows message as a short toast. */
fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Opens the system share sheet with the songs' audio files. */
fun Context.shareSongs(songs: List<SongData>) {
    val send = Intent(Intent.ACTION_SEND_MULTIPLE)
        .setType("audio/*")
        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(songs.map { it.songUri }))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // Without the new-task flag, starting the chooser from a non-activity context such as the
    // application context would fail.
    startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
