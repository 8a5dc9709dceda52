package app.songs

import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.base.ListAdapter
import language.LanguageHolderRef
import viewutil.AppContextHolder

/** A background image of the themes screen; a premium one needs premium. */
data class ThemeImage(val path: String, val isPremium: Boolean)

/** The themes screen's background images, [imagePath] the chosen one; a tap picks one ([ActionLambda] 5). */
class ThemeImageAdapter(val listener: LanguageHolderRef?, var imagePath: String) : ListAdapter<ThemeImage>() {
    /** Whether the premium images may be used (the themes screen keeps it in step). */
    var unlocked = true

    override fun getLayoutRes(): Int = com.pelnotra.music.app.R.layout.item_theme_image

    /**
     * Every image, premium or not, is shown and gets the same tap handler.
     */
    override fun bind(view: View, item: ThemeImage, position: Int, holder: ListViewHolder) {
        (view as ImageView).setImageURI(Uri.parse(item.path))
        // Marked only on an exact string match, so the same file under a different path string is
        // not marked.
        view.isSelected = item.path == imagePath
        AppContextHolder.setClickListener(view, ActionLambda(5, this, item))
    }
}
