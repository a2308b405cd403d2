/*
 * Shows the page from the "url" extra in a WebView, titled by the "title" extra, with a progress
 * bar that hides at full progress. Links are intercepted: URLs starting with http, in any letter
 * case, load in the same view, and all others are dropped.
 */
package com.belsatra.zhixiao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belsatra.zhixiao.R;

/**
 * 网页浏览页，显示 extra "url" 的页面，标题为 extra "title"
 */
public class WebViewActivity extends BaseActivity {

	private WebView web_view;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		// A value of -1 hides the title bar's right button.
		updateSubTitleBar(getIntent().getStringExtra("title"), -1, null);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		web_view = (WebView) findViewById(R.id.web_view);
		initSettings(web_view);
		web_view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// http链接在本页内打开
				if (url.toLowerCase().startsWith("http")) {
					view.loadUrl(url);
				}
				// Returning true for every URL keeps the WebView from handling links itself, so
				// mailto:, tel: and similar links do nothing.
				return true;
			}
		});
		web_view.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}
		});
		web_view.loadUrl(getIntent().getStringExtra("url"));
	}

	/**
	 * 本页与关于我们页共用的WebView设置
	 */
	public static void initSettings(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
	}
}
