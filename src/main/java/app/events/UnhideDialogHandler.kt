/*
 * Backs the two buttons of the unhide options dialog, chosen by index. Both dismiss the dialog
 * through the shared holder and then ask the activity's launcher to let the user pick a document
 * tree.
 */
package app.events

import com.pelnotra.music.app.ui.activity.hidden_songs.HiddenSongActivity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import androidx.fragment.app.DialogFragment
import kotlin.jvm.internal.Ref
import java.io.File

class UnhideDialogHandler(
    private val dialog: Ref.ObjectRef<DialogFragment?>,
    private val activity: HiddenSongActivity,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when(index) {
            0 -> {
                dialog.element?.dismiss()
                // When this media folder exists on shared storage, the picker is pointed at a tree
                // URI for it; otherwise it opens at its default location.
                if (File("/storage/emulated/0/Android/media/com.whatsapp/WhatsApp").exists()){
                    val uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp")
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                    // EXTRA_INITIAL_URI exists only from API 26, so on older versions the extra is
                    // not added and the picker opens at its default.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
                    }
                    activity.documentTreeLauncher.launch(intent,null)
                }else activity.documentTreeLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), null)
            }
            else -> {
                dialog.element?.dismiss()
                activity.documentTreeLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), null)
            }
        }
    }
}
