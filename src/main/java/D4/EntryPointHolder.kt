package D4

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.ActivityNavigator

/** Sets a song as the phone's ringtone (the app's own helper under this name). */
object EntryPointHolder {
    /**
     * Without the write-settings permission, [writeSettings] opens the system page that grants it (the
     * caller keeps the song and asks again on return); with it, the song becomes the default ringtone.
     */
    fun requestSetRingtone(activity: Activity, writeSettings: ActivityResultLauncher<Intent>,
                           fileAccess: ActivityResultLauncher<*>, id: Long, path: String, title: String) {
        // canWrite stays false until the user grants the write-settings permission, and writing
        // the default ringtone needs it.
        if (!Settings.System.canWrite(activity)) {
            // The "package:" URI opens this app's own grant page rather than the list of all apps.
            writeSettings.launch(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName)))
            return
        }
        // The ringtone is the song's MediaStore row for id.
        val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri)
        ActivityNavigator.showToast(activity, activity.getString(R.string.ringtone_set, title))
    }
}
