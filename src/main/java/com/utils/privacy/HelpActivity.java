/*
 * Shows one of a fixed set of bundled HTML asset pages in a WebView under a toolbar overlaid on
 * the content. onCreate reads two int extras: one decides whether the window title is hidden, the
 * other picks the page, which getSwitchUrl maps to an asset URL and a title. The shared
 * WebViewClient drives a lazily created progress dialog and retries a failed load once in
 * cache-first mode. The static start and openPrivacy helpers build the launching intent.
 */
package com.utils.privacy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class HelpActivity extends AppCompatActivity {

    /**
     * App keys that openPrivacy maps to the page codes below; they are not passed to the activity
     * themselves.
     */
    public static final int APP_KEY_NICENOTE = 1;
    public static final int APP_KEY_COLORPAD = 2;

    /**
     * Intent extra key whose int value is one of the page codes below; any unmatched value reaches
     * the default branch of getSwitchUrl.
     */
    public static final String SWITCH_WEBVIEW_SELECT = "switch_webview_select";
    public static final int SWITCH_HELP = 0xC9;

    public static final int PRIVACY_NICENOTE = 0xCD;
    public static final int TERMS_NICENOTE = 0xCE;

    public static final int PRIVACY_COLORPAD = 0xCF;
    public static final int TERMS_COLORPAD = 0xD0;
    public static final String SHOW_OR_HIDE_TITLE = "show_or_hide_title";
    public static final int IS_HIDE_TITLE = 0x64;
    public static final int IS_SHOW_TITLE = 0x65;

    private Toolbar mToolbar;
    private ProgressDialog mProgressDialog;
    WebView mWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is hidden only when the extra equals IS_HIDE_TITLE; a missing extra defaults
        // to IS_SHOW_TITLE. The window feature is requested before super.onCreate and
        // setContentView, since window features must be requested before content is set.
        boolean isHideTitle = getIntent().getIntExtra(SHOW_OR_HIDE_TITLE, IS_SHOW_TITLE) == IS_HIDE_TITLE;
        if (isHideTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        // The content layout is set first so the toolbar overlaid below stays on top of it and
        // child 0 of the content frame is this layout.
        setContentView(R.layout.help_view);
        // Inflated against the decor view only to resolve layout params; attachToRoot is false
        // because addContentView attaches it below.
        View view = LayoutInflater.from(this).inflate(R.layout.base_compat_activity, (ViewGroup) getWindow().getDecorView(), false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        addContentView(view, params);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's minimum height is used as the offset, so content is pushed down by that
        // amount, not by the toolbar's measured height.
        int actionBarHeight = mToolbar.getMinimumHeight();
        ViewGroup parent = (ViewGroup) view.getParent();
        View contentRootView = parent.getChildAt(0);
        if (contentRootView != null) {
            ViewGroup.LayoutParams rootViewLayoutParams = contentRootView.getLayoutParams();
            // Only margin-capable params can be shifted; e.g. a 56px toolbar over a content root
            // with a 0 top margin gives a 56 top margin, so the toolbar no longer covers the page.
            if (rootViewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) rootViewLayoutParams).topMargin += actionBarHeight;
                contentRootView.setLayoutParams(rootViewLayoutParams);
            }
        }
        setSupportActionBar(mToolbar);

        initUI();

        // With no extra given, the privacy page of the first app key is shown.
        int switch_webview_select = getIntent().getIntExtra(SWITCH_WEBVIEW_SELECT, PRIVACY_NICENOTE);
        String url = getSwitchUrl(switch_webview_select);

        mWebView.loadUrl(url);
    }

    /**
     * Sets the activity title as a side effect, so it must run after setSupportActionBar for the
     * toolbar to show it.
     */
    private String getSwitchUrl(int id) {
        String url = null;
        switch (id) {
            case PRIVACY_NICENOTE:
                setTitle(R.string.pref_privacy_policy);
                url = "file:///android_asset/privacy_nicenote.html";
                break;
            case TERMS_NICENOTE:
                setTitle(R.string.pref_terms_of_service);
                url = "file:///android_asset/terms_nicenote.html";
                break;
            case PRIVACY_COLORPAD:
                setTitle(R.string.pref_privacy_policy);
                url = "file:///android_asset/privacy_colorpad.html";
                break;
            case TERMS_COLORPAD:
                setTitle(R.string.pref_terms_of_service);
                url = "file:///android_asset/terms_colorpad.html";
                break;
            default:
                break;
        }
        return url;
    }

    private void initUI() {
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setVisibility(View.VISIBLE);

        // JavaScript is enabled for the bundled pages; the custom client keeps link loads inside
        // this WebView.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebViewClient(mWebViewClient);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            dimissProcessDlg();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The dialog appears only while the cache mode is still the default, so the
            // cache-first retry started from onReceivedError loads without showing it again.
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                showProcessDlg();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Retry once from the cache before giving up
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                // After this switch the mode is no longer LOAD_DEFAULT, so a second error skips
                // this branch and only dismisses the dialog, which limits retries to one.
                view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                view.loadUrl(failingUrl);
            }
            dimissProcessDlg();
        }
    };

    /**
     * The dialog is built on first use and reused afterwards; it can be cancelled by the user.
     */
    private void showProcessDlg() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage("loading…");
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog was created yet or it is already hidden.
     */
    private void dimissProcessDlg() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only when there is no earlier page does the
        // activity handle it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and the reference cleared so no later callback works on a
        // destroyed view.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    public static void start(Context context, int switchWebViewSelect) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra(HelpActivity.SWITCH_WEBVIEW_SELECT, switchWebViewSelect);
        // NEW_TASK lets a non-activity context, such as an application context, launch this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Restricting the intent to the caller's own package keeps it from resolving to another
        // app.
        intent.setPackage(context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unrecognised app keys start nothing.
     */
    public static void openPrivacy(Context context, int appKey) {
        // Each app key opens only its own privacy policy
        switch (appKey) {
            case APP_KEY_NICENOTE:
                start(context, PRIVACY_NICENOTE);
                break;
            case APP_KEY_COLORPAD:
                start(context, PRIVACY_COLORPAD);
            default:
                break;
        }
    }
}
