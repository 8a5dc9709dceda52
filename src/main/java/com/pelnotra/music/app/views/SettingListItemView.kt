package com.pelnotra.music.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.pelnotra.music.app.R

/**
 * One row of the settings screen: its title (the layout's content description), the value the
 * row's preference holds, and, for a switch row, a check box; the short-song row holds a seek bar.
 */
class SettingListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val titleView = TextView(context).apply {
        // The title is read once, at construction, so a content description set later leaves it
        // unchanged.
        text = this@SettingListItemView.contentDescription
        setTextColor(context.getColor(R.color.layout_text))
    }
    private val valueView = TextView(context).apply { setTextColor(context.getColor(R.color.layout_hint)) }
    private var checkBox: CheckBox? = null
    var seekBar: SeekBar? = null
        private set

    init {
        orientation = VERTICAL
        // These paddings are raw pixels, not dp.
        setPadding(32, 24, 32, 24)
        addView(titleView)
        addView(valueView)
    }

    fun setValue(value: String) {
        valueView.text = value
    }

    fun getValue(): String = valueView.text.toString()

    fun setChecked(checked: Boolean) {
        // The check box is made and added below the value on first use only; later calls reuse it.
        val box = checkBox ?: CheckBox(context).apply { isClickable = false }.also { checkBox = it; addView(it) }
        box.isChecked = checked
    }

    /**
     * This is false while no check box has been made.
     */
    fun isChecked(): Boolean = checkBox?.isChecked == true

    fun setOnSeekbarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        // The seek bar is made on the first call, with a range of 0 to 120; later calls only
        // replace the listener.
        val bar = seekBar ?: SeekBar(context).apply { max = 120 }.also { seekBar = it; addView(it) }
        bar.setOnSeekBarChangeListener(listener)
    }
}
