package com.pelnotra.music.app.lyrics

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout
import java.net.URLEncoder

/**
 * The lyric search panel of the lyrics-finder screen: a web search for the song's lyric. A lyric
 * found (the text the user copies from the page) goes to the screen's [LyricSearchCallback].
 */
class LyricsViewFinder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    fun interface LyricSearchCallback {
        fun onLyricSearch(lyric: String)
    }

    /**
     * While this is null, a found lyric is dropped.
     */
    private var callback: LyricSearchCallback? = null
    val webView = WebView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    fun setLyricSearchCallback(callback: LyricSearchCallback?) {
        this.callback = callback
    }

    /** Opens the web search "title artist lyrics" (as the lyric search screen builds it). */
    fun loadSearchLyrics(songName: String, artistName: String) {
        // "Song" and "Band" give "Song Band lyrics"; an empty artist gives "Song lyrics".
        val query = songName + if (artistName.isNotEmpty()) " $artistName lyrics" else " lyrics"
        // URL-encoding turns spaces into '+' and escapes '&' and '=', so the whole query stays one
        // parameter.
        webView.loadUrl("https://www.google.com/search?q=" + URLEncoder.encode(query, "UTF-8"))
    }

    /** Hands [lyric] to the screen. */
    fun onLyricFound(lyric: String) {
        callback?.onLyricSearch(lyric)
    }
}
