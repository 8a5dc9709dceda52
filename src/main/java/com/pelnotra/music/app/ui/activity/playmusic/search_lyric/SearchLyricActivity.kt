/*
 * Shows a web search for the currently playing song's lyrics in a WebView. The screen closes when
 * the view model emits CloseSearch or the loading view is tapped. onCreate loads any non-null URL
 * from SearchLyricLiveData into the WebView and starts collecting the view model's event flow. It
 * then binds the title and only then sends ExitAdAction, which makes the view model build the
 * search URL. The clipboard listener is created once but registered only between onResume and
 * onPause.
 */
package com.pelnotra.music.app.ui.activity.playmusic.search_lyric

import app.collect.StateCollector
import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.pelnotra.music.app.ui.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.SearchLyricBinding
import extensions.setOnSingleClickListener
import kotlinx.coroutines.launch
import searchlyric.ClipChangedListener
import searchlyric.CloseSearch
import searchlyric.ExitAdAction
import searchlyric.LoadUrl
import searchlyric.SearchLyricLiveData

@AndroidEntryPoint
class SearchLyricActivity :
    BaseActivity<SearchLyricBinding>() {

    override fun isAdsEnabled() = false

    private val viewModel by viewModels<SearchLyricViewModel>()
    private lateinit var clipboardManager: ClipboardManager
    /**
     * Built once in onCreate; it is nullable so that onPause and onResume skip the clipboard calls
     * if it was never built.
     */
    private var clipChangedListener: ClipChangedListener? = null

    @SuppressLint("SetJavaScriptEnabled")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val callback = SearchLyricLiveData(applicationContext)
        callback.observe(this) { url ->
            if (url != null) {
                contentBinding?.webView?.loadUrl(url)
            }
        }

        contentBinding?.webView?.apply {
            // A plain WebViewClient keeps followed links inside this WebView instead of handing
            // them to another app.
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }

        contentBinding?.lyricLoading?.setOnSingleClickListener { finish() }

        clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipChangedListener = ClipChangedListener(this)

        // Collection starts before ExitAdAction is sent below, because the shared flow has no
        // replay and anything emitted with no collector would be lost.
        lifecycleScope.launch {
            viewModel.events.collect(StateCollector(this@SearchLyricActivity, 24))
        }

        // A null title shows as empty text.
        viewModel.lyricTitle.observe(this) { title ->
            contentBinding?.tvTitle?.text = title?.toString() ?: ""
        }
        viewModel.onEvent(ExitAdAction)
    }

    override fun onPause() {
        super.onPause()
        // Pairing removal here with adding in onResume means clipboard changes are heard only
        // while the activity is resumed.
        clipChangedListener?.let {
            clipboardManager.removePrimaryClipChangedListener(it)
        }
    }

    override fun onResume() {
        super.onResume()
        clipChangedListener?.let {
            clipboardManager.addPrimaryClipChangedListener(it)
        }
    }

    override fun createContentBinding() = SearchLyricBinding.inflate(layoutInflater)

    override fun hasBottomPlayer() = false

    override fun onSystemBarsInsets(
        insets: Insets,
        imeInsets: Insets
    ) {
        super.onSystemBarsInsets(insets, imeInsets)

        // Sizes the spacer view to the system bar inset.
        contentBinding?.bottomPanel?.updateLayoutParams<ViewGroup.LayoutParams> {
            height = insets.top
        }
    }

    override fun onBackPressed() {
        // Back first walks the WebView's page history, and the activity handles back itself only
        // on the first page.
        contentBinding?.webView?.apply {
            if (canGoBack()) {
                goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
