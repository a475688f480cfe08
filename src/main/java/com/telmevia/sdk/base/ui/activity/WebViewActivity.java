/*
 * Builds a WebView in code with JavaScript enabled and a plain WebViewClient, so links load inside
 * this activity instead of an outside browser. createWebViewActivity starts it and puts the
 * address under the "URL" extra that onCreate reads.
 */
package com.telmevia.sdk.base.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page named by the "URL" extra: agreements, the activity page and the notice pages.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}

	public static void createWebViewActivity(Context context, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("URL", url);
		context.startActivity(intent);
	}
}
