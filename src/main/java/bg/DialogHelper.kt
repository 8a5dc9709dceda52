package bg

import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.pelnotra.music.app.R

/** The older tabs' alert dialogs: a builder with a title; the buttons take the app's text colour when shown. */
object DialogHelper {
    fun createBuilder(fragment: Fragment, @StringRes title: Int): AlertDialog.Builder =
        AlertDialog.Builder(fragment.requireContext()).setTitle(title)

    /**
     * Replaces any show listener set earlier on this dialog.
     */
    fun applyStyle(dialog: AlertDialog) = dialog.setOnShowListener(DialogShowListener(dialog))
}

class DialogShowListener(private val dialog: AlertDialog) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface) {
        val color = dialog.context.getColor(R.color.layout_text)
        // Buttons exist only once the dialog is shown, hence the show listener; a null button is
        // skipped, and the neutral button keeps its colour.
        listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE).forEach { dialog.getButton(it)?.setTextColor(color) }
    }
}
