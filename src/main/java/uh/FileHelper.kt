/*
 * Shares videos through the system chooser and deletes one video through MediaStore. share grants
 * read access to every content URI it sends. delete uses the system's delete request from Android
 * R on, and a direct ContentResolver delete before R. The caller learns the outcome through the
 * launcher on R and later, or through onDeleted before R.
 */
package uh

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.pelnotra.music.app.fragments.video.VideoItem

/** Sharing and deleting videos. */
object FileHelper {
    fun share(context: Context, videos: List<VideoItem>) {
        val send = Intent(Intent.ACTION_SEND_MULTIPLE)
            .setType("video/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(videos.map { it.contentUri }))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application,
        // start the chooser.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * From Android R on the system asks the user ([launcher] gets the answer); before R the file is deleted
     * here and [onDeleted] runs.
     */
    fun delete(activity: Activity, video: VideoItem, launcher: ActivityResultLauncher<IntentSenderRequest>, onDeleted: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val sender = MediaStore.createDeleteRequest(activity.contentResolver, listOf(video.contentUri)).intentSender
            launcher.launch(IntentSenderRequest.Builder(sender).build())
        } else if (activity.contentResolver.delete(video.contentUri, null, null) > 0) {
            // This runs only when at least one row was removed; a result of 0, for example for a
            // video that is already gone, reports nothing.
            onDeleted()
        }
    }
}

/**
 * The same object under a second name.
 */
typealias VideoFileHelper = FileHelper
