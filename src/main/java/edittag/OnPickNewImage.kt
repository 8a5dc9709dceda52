/*
 * Carries a context and a picked image URI string as a GenresMoreDialogEvent.
 */
package edittag

import android.content.Context
import event.GenresMoreDialogEvent

data class OnPickNewImage(val context: Context, val uri: String) : GenresMoreDialogEvent()
