package com.pelnotra.music.app.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * The player's seek bar, as the song-page, driver-mode and style layouts declare it. Only the view
 * itself is here; the members its screens call come with the player screens.
 */
class CustomSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatSeekBar(context, attrs)
