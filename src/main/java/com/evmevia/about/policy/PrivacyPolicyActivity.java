/*
 * Shows one page in a WebView filling the screen, its content and optional title both taken from
 * the starting intent.
 */
package com.evmevia.about.policy;

import android.os.Bundle;
import android.webkit.WebView;

import com.evmevia.about.BaseActivity;

/**
 * Shows the "htmlData" extra, an address or an html text, under the "title" extra.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        String htmlData = getIntent().getStringExtra("htmlData");
        // Without the extra the WebView stays blank.
        if (htmlData == null) {
            return;
        }
        if (htmlData.matches("^(https?|file)://.*")) {
            webView.loadUrl(htmlData);
        } else {
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        }
    }
}
