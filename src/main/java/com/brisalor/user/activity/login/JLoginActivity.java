/*
 * Starts the one-click login flow through JLoginPresenter and reacts to its callbacks. A returned
 * token is verified with the server: success opens HomeActivity, and failure, unavailability or an
 * error code routes to MuDingLoginActivity. Each route out first closes the one-click auth page
 * and then finishes this activity, so it does not stay on the back stack once a path is taken.
 */
package com.brisalor.user.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brisalor.common_app.utils.JLoginUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.CommonRequestPresenter;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.ToastHelper;

import org.json.JSONObject;

/**
 * Login entry: tries one-click login first and falls back to the SMS login screen.
 */
public class JLoginActivity extends BaseActivity implements JLoginPresenter.CallBack {
    private static final int REQUEST_CODE_JG_LOGIN = 1101;
    private JLoginPresenter jLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needSetLayout = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jlogin);
        hideTitleBar();
        jLoginPresenter = new JLoginPresenter();
        // From here the presenter drives the screen through the CallBack methods below.
        jLoginPresenter.start(this);
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
    }

    @Override
    public Activity gainActivity() {
        return this;
    }

    /**
     * Both values of b lead to SMS login; only showUnableTip is passed on.
     */
    @Override
    public void checkVerifyEnable(boolean b, boolean showUnableTip) {
        toSmsLogin(showUnableTip);
    }

    @Override
    public void showWaitting() {
        loading();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * On success the auth page is closed and the user lands on HomeActivity. On error the flow
     * falls back to SMS login.
     */
    @Override
    public void toVerifyToken(String token) {
        jLoginPresenter.authToken("", token, new CommonRequestPresenter.ReqCallback() {
            @Override
            public void success(JSONObject result) {
                closeAuthPage();
                startActivity(new Intent(JLoginActivity.this, HomeActivity.class));
                finish();
            }

            @Override
            public void error(String msg) {
                // An empty message shows no toast, but the flow still falls back to SMS login.
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(msg);
                }
                toSmsLogin(false);
            }
        });
    }

    /**
     * Cancelling closes the auth page and this screen without opening another login screen.
     */
    @Override
    public void cancelLogin() {
        closeAuthPage();
        finish();
    }

    @Override
    public void toLogin(String errorCode) {
        ILog.p("JLoginActivity toLogin " + errorCode);
        toSmsLogin(false);
    }

    /**
     * The loading shown by showWaitting is dismissed once the auth page is visible.
     */
    @Override
    public void jGAuthOnShow() {
        dismissLoading();
    }

    /**
     * Fixed request code that the presenter asks this activity for.
     */
    @Override
    public int gainReadJGLoginRequestCode() {
        return REQUEST_CODE_JG_LOGIN;
    }

    /**
     * showUnableTip is passed on as the "showUnableTip" extra for the SMS login screen.
     */
    private void toSmsLogin(boolean showUnableTip) {
        closeAuthPage();
        startActivity(new Intent(this, MuDingLoginActivity.class).putExtra("showUnableTip", showUnableTip));
        finish();
    }

    // autoFinish is off, so the one-click page stays until it is closed here.
    private void closeAuthPage() {
        // The close result is only logged, and the caller's navigation goes ahead without waiting
        // for it.
        JLoginUtil.getINSTANCE().closeAuthPage((code, msg) -> ILog.p("closeAuthPage " + code));
    }
}
