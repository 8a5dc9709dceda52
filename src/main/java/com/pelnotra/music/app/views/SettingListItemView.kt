package com.pelnotra.music.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * One row of the settings screen, as its layout declares it. Only the view itself is here; its
 * title, value and switch come with the settings screen.
 */
class SettingListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)
