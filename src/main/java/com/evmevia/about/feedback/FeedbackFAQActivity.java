/*
 * Shows a help page in a WebView under a toolbar tinted with AppUtil.TitleColor, with a spinner
 * dialog while pages load. onCreate sets up the action bar and then calls initUI, which hands the
 * WebView a client whose page-start, page-finish and error callbacks show or dismiss that dialog.
 * After an error in the default cache mode, the client switches the WebView to cache-first and
 * reloads the failing URL. The back key walks the WebView's history before leaving, and onDestroy
 * releases the WebView.
 */
package com.evmevia.about.feedback;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evmevia.about.R;
import com.evmevia.about.feedback.utils.AppUtil;

@Deprecated
public class FeedbackFAQActivity extends AppCompatActivity {


	private Toolbar mToolbar;
	WebView mWebView = null;
	/**
	 * Created lazily by showProcessDlg on first use and reused after that.
	 */
	private ProgressDialog mProgressDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_faq_view);

		mToolbar = (Toolbar) findViewById(R.id.toolbar);

		setSupportActionBar(mToolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			AppUtil.setWindowStatusBarColor(getWindow(), AppUtil.TitleColor, actionBar.getHeight());
			actionBar.setTitle("FAQ");
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(AppUtil.TitleColor));
			actionBar.show();
		}

		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initUI() {

		mWebView = (WebView) findViewById(R.id.feedback_faq_view);
		mWebView.setVisibility(View.VISIBLE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// mWebViewClient is a field initializer, so it is already set when onCreate reaches this
		// call.
		mWebView.setWebViewClient(mWebViewClient);
	}

	private void showProcessDlg() {
		// Only the first call builds the dialog; later calls just show the same instance again.
		if (null == mProgressDialog) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage("loading…");
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
	}

	private void dimissProcessDlg() {
		// Dismissing is a no-op when the dialog was never created or is already hidden.
		if (null != mProgressDialog && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private WebViewClient mWebViewClient = new WebViewClient() {
		public void onPageFinished(WebView view, String url) {
			dimissProcessDlg();
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The spinner shows only in default cache mode, so the cache-first reload started by
			// onReceivedError runs without it.
			if (WebSettings.LOAD_DEFAULT == view.getSettings().getCacheMode()) {
				showProcessDlg();
			}
		}

		public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
			// On a network failure, retry once from the cache
			if (WebSettings.LOAD_DEFAULT == view.getSettings().getCacheMode()) {
				// The mode stays cache-first afterwards, so a second error skips this branch:
				// there is at most one retry.
				view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				view.loadUrl(failingUrl);
			}
			dimissProcessDlg();
		}
	};

	// 监听键盘上的返回键，内部跳转不退出
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the WebView has history; on its first page the default
		// handling closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != mWebView) {
			mWebView.destroy();
			mWebView = null;
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The home arrow finishes the activity, and the item is still passed on to the superclass.
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

}
