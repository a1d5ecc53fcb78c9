/*
 * Shows one web page, given as a URL in the launch intent, and puts the title the page reports
 * into the header. The back image closes the screen.
 */
package com.za.marknote.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.za.marknote.databinding.ActivityWebBinding

/**
 * Shows one page (a bundled asset page such as the widget introduction) with the page's title in
 * the header.
 */
class WebActivity : AppCompatActivity() {
    private lateinit var bind: ActivityWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityWebBinding.inflate(layoutInflater)
        setContentView(bind.root)
        bind.imageView21.setOnClickListener { finish() }
        // With a WebViewClient set, links open inside this WebView rather than being handed to
        // another app.
        bind.webView.webViewClient = WebViewClient()
        bind.webView.webChromeClient = object : WebChromeClient() {
            // Called whenever the page reports its title, so the header follows the loaded page.
            override fun onReceivedTitle(view: WebView, title: String?) {
                bind.title.text = title
            }
        }
        // Without a URL extra nothing is loaded and the page stays blank.
        intent.getStringExtra(KEY_URL)?.let { bind.webView.loadUrl(it) }
    }

    companion object {
        private const val KEY_URL = "url"

        /**
         * Callers should start the screen through this method so the URL lands under the key
         * onCreate reads.
         */
        fun launch(context: Context, url: String) {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra(KEY_URL, url))
        }
    }
}
