/*
 * Chooses one URL in onCreate and loads it once into the layout's WebView; the title-bar left
 * button closes the page.
 */
package com.brisalor.user.activity.appointment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;

/**
 * Pricing rules page: loads "restUrl", or the billing-rules page of the car type it is handed.
 */
public class CostRulesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_rules);
        setTitle("计价规则");
        // 0 for the right icon keeps the right button hidden.
        setNavBtn(R.mipmap.ic_back_black, 0);
        String url = getIntent().getStringExtra("restUrl");
        // Used when restUrl is null or empty. A missing valuationId or orderType extra is inserted
        // into the query as the text null.
        if (TextUtils.isEmpty(url)) {
            url = "https://app.ridehub.example/share/billingRules?valuationId=" + getIntent().getStringExtra("valuationId")
                    + "&orderType=" + getIntent().getStringExtra("orderType");
        }
        WebView webView = findViewById(R.id.web_cost_rules);
        webView.loadUrl(url);
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
