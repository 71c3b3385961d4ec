/*
 * Loads the url extra into a WebView with JavaScript enabled, titled from msgTitle; the back
 * button closes the page.
 */
package com.brisalor.user.activity.person;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;

/**
 * Web page: title from msgTitle, page from url.
 */
public class CommonWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        setTitle(getIntent().getStringExtra("msgTitle"));
        setNavBtn(R.mipmap.ic_back_black, "返回");
        WebView webView = findViewById(R.id.web_view);
        // Unlike in CommonWebActivity, JavaScript is on here, so pages that rely on scripts work
        // in this screen.
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
