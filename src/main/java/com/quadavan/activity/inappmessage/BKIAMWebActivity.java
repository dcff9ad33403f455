/*
 * Full-screen WebView activity that opens the url extra with JavaScript enabled and keeps every
 * followed link inside the same view. onCreate has to call loadIntentExtras before setupWebView,
 * because the page is loaded from url while the view is built. onPause stops loading.
 */
package com.quadavan.activity.inappmessage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BKIAMWebActivity extends Activity
{

	private WebView webView = null;
	private String url = "";

	private class PageWebViewClient extends WebViewClient
	{

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Loading the link here and returning true keeps navigation inside this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadIntentExtras();
		setupWebView();
		setContentView(webView);
		onWebReady();
	}

	@Override
	protected void onDestroy()
	{
		// Clear the web view so any running page stops.
		super.onDestroy();
		webView.loadUrl("about:blank");
	}

	@Override
	protected void onPause()
	{
		// Stops the webview in case the application goes to the background
		super.onPause();
		webView.stopLoading();
	}

	private void setupWebView()
	{
		webView = new WebView(this);
		// Inner class reference to implement redirection
		webView.setWebViewClient(new PageWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadUrl(url);
	}

	private void onWebReady()
	{
	}

	private void loadIntentExtras()
	{
		// Load extras from the intent.
		Bundle bundle = getIntent().getExtras();
		// url is read only when the from key is present, which openWebActivity in
		// InAppActionHandler always sets. Otherwise url stays empty and the empty string is
		// loaded.
		if (bundle != null && bundle.containsKey("from"))
		{
			url = bundle.getString("url");
			int redirectAction = bundle.getInt("redirectAction");
		}
	}
}
