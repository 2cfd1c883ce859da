/*
 * Loads the "url" extra into a WebView that is the whole content view, under a fixed title.
 */
package com.mibetec.welian.ui.activity.bp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Reads a BP online: the reader page at "url" in a web view. "uid" and "id" name the reader and
 * the BP, "type" says who reads (2 from a page on, 3 from the start) and "page" where to start.
 */
public class BPReaderActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context, int uid, int id, int type, int page, String url) {
        Intent intent = new Intent(context, BPReaderActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("page", page);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Setting a plain WebViewClient keeps links that are followed inside this WebView instead
        // of handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitleText("BP");
        String url = getIntent().getStringExtra("url");
        // With no url the web view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
