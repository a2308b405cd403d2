/*
 * Robolectric tests call the WebView's client callbacks directly through shadows instead of
 * loading real pages. They then check the loaded URL, the progress bar, the dial intent and the
 * tips panel. WebViewActivity takes its title and address from the "title" and "url" extras, and
 * the about-us tab inside MainActivity loads MainConfig.meUrl. Only the second test starts
 * Backend, but tearDown stops it after both tests.
 */
package com.belsatra.zhixiao.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsatra.zhixiao.Backend;
import com.belsatra.zhixiao.MainConfig;
import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.view.activity.MainActivity;
import com.belsatra.zhixiao.view.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web page screen and the about-us tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	@After
	public void tearDown() throws Exception {
		Backend.stop();
	}

	@Test
	public void webPageShowsItsTitleAndOpensHttpLinksInside() {
		String url = "http://localhost:8765/articles/1.html";
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent()
				.putExtra("title", "资讯导读").putExtra("url", url)).setup().get();
		assertEquals("资讯导读", ((TextView) page.findViewById(R.id.tv_title_bar_title)).getText().toString());
		WebView web = (WebView) page.findViewById(R.id.web_view);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		String link = "http://localhost:8765/articles/2.html";
		// Calling shouldOverrideUrlLoading stands for clicking a link; the last loaded URL
		// becoming that link shows that http links stay inside the same WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aboutUsLoadsItsPageDialsTelLinksAndShowsTipsOnError() throws Exception {
		Backend.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView web = (WebView) main.findViewById(R.id.web_view);
		// The WebView found in MainActivity is the about-us tab's, as the loaded MainConfig.meUrl
		// confirms.
		assertEquals(MainConfig.meUrl, shadowOf(web).getLastLoadedUrl());

		ProgressBar progressBar = (ProgressBar) main.findViewById(R.id.progressBar);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		// Idling runs any work the callback posted to the main looper before the bar is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, progressBar.getVisibility());
		assertEquals(40, progressBar.getProgress());
		// A value of 40 leaves the bar visible showing 40, while 100 hides it.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, progressBar.getVisibility());

		// A tel: link is not loaded; it starts an ACTION_DIAL intent that carries the same URI.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001234567");
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4001234567", dial.getDataString());
		String link = "http://localhost:8765/articles/3.html";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());

		// Reporting a load error hides the WebView and shows the network error text in the tips
		// panel.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net error", link);
		// The tips panel is looked up in the WebView's own parent, so it is the about-us tab's
		// panel and not one from another tab.
		View page = (View) web.getParent();
		assertEquals(View.GONE, web.getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_tips).getVisibility());
		assertEquals(main.getString(R.string.network_or_server_error),
				((TextView) page.findViewById(R.id.tv_tips_text)).getText().toString());
	}
}
