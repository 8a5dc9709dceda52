package com.pelnotra.music.app.lyrics

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The lyric search panel of the lyrics-finder screen, as its layout declares it. Only the view
 * itself is here; the search and its callback come with the lyrics screen.
 */
class LyricsViewFinder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
