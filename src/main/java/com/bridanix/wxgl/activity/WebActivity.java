/*
 * Loads the caller's page into a WebView under a titled bar; a default WebViewClient keeps
 * followed links inside the view, and the back button closes the screen.
 */
package com.bridanix.wxgl.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;

import com.bridanix.wxgl.R;

/**
 * A web page (extra "webUrl") under the title bar (extra "title").
 */
public class WebActivity extends BaseTitleActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName(getIntent().getStringExtra("title"));
        ivBack.setOnClickListener(this);
        WebView webView = findViewById(R.id.web_view);
        // With a plain WebViewClient, followed links load in this WebView instead of an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so any click here ends the screen.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }
}
