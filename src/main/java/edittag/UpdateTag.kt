/*
 * Bundles the edited title, album, artist and genre with a context and the permission launcher
 * into one GenresMoreDialogEvent, which the save click dispatches.
 */
package edittag

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import event.GenresMoreDialogEvent

data class UpdateTag(
    val context: Context,
    val permissionLauncher: ActivityResultLauncher<IntentSenderRequest>,
    val newTitle: String,
    val newAlbum: String,
    val newArtist: String,
    val newGenre: String
) : GenresMoreDialogEvent()
