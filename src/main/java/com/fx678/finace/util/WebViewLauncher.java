/*
 * Opens WebView_baseA from the given context, passing the URL and title as the "web_url" and
 * "web_title" extras.
 */
package com.fx678.finace.util;

import android.content.Context;
import android.content.Intent;

import com.fx678.finace.activitys.WebView_baseA;

/**
 * 打开新的WebView
 * */
public class WebViewLauncher {
    public void openWebView(Context ctx,String url, String title) {
        Intent intent = new Intent(ctx, WebView_baseA.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        ctx.startActivity(intent);
    }

}
