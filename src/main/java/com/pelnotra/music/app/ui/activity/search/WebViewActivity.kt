package com.pelnotra.music.app.ui.activity.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import app.functions.IndexedLambda
import com.pelnotra.music.app.ui.activity.BaseActivity
import databinding.ActivityWebViewBinding

/** A web page in the app: extras "url" (the page) and "webName" (the title shown). */
class WebViewActivity : BaseActivity<ActivityWebViewBinding>() {
    override fun createContentBinding(): ActivityWebViewBinding = ActivityWebViewBinding.inflate(layoutInflater)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = contentBinding!!
        // Without a "webName" extra, the title is empty.
        binding.tvTitle.text = intent.getStringExtra("webName") ?: ""
        binding.btnBack.setOnClickListener(IndexedLambda(this, 16)::invoke)
        binding.webView.settings.javaScriptEnabled = true
        // Links open in this view, not in an outside browser.
        binding.webView.webViewClient = WebViewClient()
        // Without a "url" extra, the view stays blank.
        intent.getStringExtra("url")?.let { binding.webView.loadUrl(it) }
    }

    @Deprecated("Back walks the page history first.")
    override fun onBackPressed() {
        val webView = contentBinding?.webView
        // Each back press goes one page back until the web history is empty. After that, back
        // leaves the activity.
        if (webView != null && webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
