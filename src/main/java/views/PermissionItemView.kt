/*
 * Builds the row by inflating permission_item into itself and keeps its call-to-action button.
 * Callers either take the button directly or give it a click action.
 */
package views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.pelnotra.music.app.R

/** The permission screen's row: what is asked for, and the button that asks. */
class PermissionItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val ctaButton: MaterialButton

    init {
        orientation = HORIZONTAL
        // Passing true for attachToRoot puts the layout's views inside this LinearLayout, so the
        // lookup below finds the button.
        LayoutInflater.from(context).inflate(R.layout.permission_item, this, true)
        // The !! makes a layout without permission_cta fail here, during construction.
        ctaButton = findViewById<MaterialButton>(R.id.permission_cta)!!
    }

    fun getCTAButton(): MaterialButton = ctaButton

    fun setButtonClick(onClick: () -> Unit) {
        ctaButton.setOnClickListener { onClick() }
    }
}
