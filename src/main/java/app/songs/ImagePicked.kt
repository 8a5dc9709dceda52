/*
 * Binds each language row in the stock single-choice layout. The row shows the language's name in
 * that language, for example "Deutsch" for code "de", and is checked when its code equals
 * langSelect. It also gets a click listener built from this adapter and the item.
 */
package app.songs

import android.view.View
import android.widget.CheckedTextView
import app.base.ListAdapter
import language.LanguageHolderRef
import models.LanguageItem
import viewutil.AppContextHolder
import java.util.Locale

/** The language list: a row per language, [langSelect] checked; a tap picks it ([ActionLambda] 0). */
class ImagePicked(val listener: LanguageHolderRef?, var langSelect: String) : ListAdapter<LanguageItem>() {
    override fun getLayoutRes(): Int = android.R.layout.simple_list_item_single_choice

    override fun bind(view: View, item: LanguageItem, position: Int, holder: ListViewHolder) {
        (view as CheckedTextView).text = Locale(item.code).let { it.getDisplayLanguage(it) }
        // langSelect is read only here, so a new choice shows once the rows are rebound.
        view.isChecked = item.code == langSelect
        AppContextHolder.setClickListener(view, ActionLambda(0, this, item))
    }
}
