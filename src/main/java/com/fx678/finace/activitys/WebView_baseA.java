/*
 * Opens a page inside the app: the intent's "web_title" extra becomes the heading, and its
 * "web_url" extra is loaded into a WebView.
 */
package com.fx678.finace.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fx678.jindianbaojia.R;

/**
 * Shows the page of "web_url" under the title "web_title".
 */
public class WebView_baseA extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_base);
		((TextView) findViewById(R.id.web_title)).setText(getIntent()
				.getStringExtra("web_title"));
		WebView webView = (WebView) findViewById(R.id.web_view);
		// A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("web_url"));
	}
}
