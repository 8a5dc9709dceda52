/*
 * Handles the result of a folder pick. On success it keeps read access to the picked URI and
 * passes it to the activity for checking songs.
 */
package com.pelnotra.music.app.ui.activity.hidden_songs

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

internal class FolderPickResultListener(
  private val activity: HiddenSongActivity,
) : ActivityResultCallback<ActivityResult> {
  override fun onActivityResult(result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
      result.data?.data?.also {
        // Read access is kept across app restarts. A cancelled pick or a missing URI skips both
        // steps.
        activity.applicationContext.contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)

        activity.checkSongsInFolder(it)
      }
    }
  }
}
