/*
 * Loads the url extra into a WebView under the msgTitle title and, below it, shows an optional row
 * of action buttons, each turned on by its own boolean extra. The share button also needs a
 * ShareData extra. The alarm button posts insertPolice through CommandModel's shared LiveData and
 * confirms with a toast. The service button opens the dialer, and the protect button opens
 * RecordingProtectActivity; the WebView is destroyed with the activity.
 */
package com.brisalor.user.activity.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.util.ToastHelper;

/**
 * 网页：以 msgTitle 为标题加载 url；底部按钮（分享、报警、客服、行程保护）按 EXTRA_* 显示
 */
public class CommonWebActivity extends BaseActivity {
    public static final String EXTRA_HAS_BOTTOM = "EXTRA_HAS_BOTTOM";
    public static final String EXTRA_SHOW_SHARE = "EXTRA_SHOW_SHARE";
    public static final String EXTRA_SHOW_ALARM = "EXTRA_SHOW_ALARM";
    public static final String EXTRA_SHOW_SERVICE = "EXTRA_SHOW_SERVICE";
    public static final String EXTRA_SHOW_PROTECT = "EXTRA_SHOW_PROTECT";
    public static final String EXTRA_SHARE_DATA = "EXTRA_SHARE_DATA";
    private WebView web_view;

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        setNavBtn(R.mipmap.ic_back_black, "");
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("msgTitle"));
        web_view = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        web_view.setWebViewClient(new WebViewClient());
        String url = intent.getStringExtra("url");
        // With no url the WebView is left blank.
        if (!TextUtils.isEmpty(url)) {
            web_view.loadUrl(url);
        }
        // Every flag defaults to false, so a caller passing only url and msgTitle gets the page
        // with no bottom row.
        findViewById(R.id.ln_web_bottom).setVisibility(intent.getBooleanExtra(EXTRA_HAS_BOTTOM, false) ? View.VISIBLE : View.GONE);
        ShareData shareData = (ShareData) intent.getSerializableExtra(EXTRA_SHARE_DATA);
        // Shown only when both the flag is set and a ShareData is present, since the share dialog
        // is built from it.
        showAction(R.id.tv_web_share, intent.getBooleanExtra(EXTRA_SHOW_SHARE, false) && shareData != null,
                v -> new CommonPresenter().showShareDialog(this, shareData));
        showAction(R.id.tv_web_alarm, intent.getBooleanExtra(EXTRA_SHOW_ALARM, false), v -> {
            // Click listeners run on the main thread, which LiveData.setValue requires.
            CommandModel.getInstance().getCommand().setValue("insertPolice");
            ToastHelper.showToast(getString(R.string.alarm_sent));
        });
        showAction(R.id.tv_web_service, intent.getBooleanExtra(EXTRA_SHOW_SERVICE, false),
                v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + LocationApplication.server_phone))));
        showAction(R.id.tv_web_protect, intent.getBooleanExtra(EXTRA_SHOW_PROTECT, false),
                v -> startActivity(new Intent(this, RecordingProtectActivity.class)));
    }

    /**
     * The listener is attached even when the view is hidden; a GONE view receives no taps, so it
     * stays inert.
     */
    private void showAction(int id, boolean show, View.OnClickListener listener) {
        View view = findViewById(id);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        view.setOnClickListener(listener);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the page closes.
        web_view.destroy();
        super.onDestroy();
    }
}
