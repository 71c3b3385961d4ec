/*
 * Login screen that takes a phone number and an SMS code and signs in through LoginPresenter. It
 * opens HomeActivity on success. The code button moves through several states: disabled while a
 * request is pending, showing seconds during the countdown, and enabled again on error, timeout,
 * or when the phone text changes outside those phases. The login button is enabled only when both
 * fields have text. Login also requires the agreement checkbox in LoginZcUI to be ticked.
 */
package com.brisalor.user.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.common_app.utils.JPushUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.NetUtil;
import com.brisalor.user.util.ToastHelper;

public class MuDingLoginActivity extends BaseActivity {
    @BindView(R.id.image_login_btn)
    View image_login_btn;
    @BindView(R.id.et_phone_no)
    EditText et_phone_no;

    @BindView(R.id.et_phone_code)
    EditText et_phone_code;

    @BindView(R.id.tv_get_phone_code)
    TextView tv_get_phone_code;
    View login_top;
    /**
     * Mirrors the LoginZcUI check state through its listener; login is refused with a toast while
     * it is false.
     */
    private boolean isChecked = false;
    /**
     * True while a code request is in flight, so etPhoneNoChange does not re-enable the code
     * button mid-request.
     */
    boolean inReqCode = false;

    @BindView(R.id.layout_read)
    LoginZcUI layoutRead;

    private LoginPresenter loginPresenter;

    private CommonPresenter commonPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needSetLayout = false;
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView and throws if it is called
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_muding_login);
        // 退出推送与消息账号
        JPushUtil.getInstance().logOut();
        JMessageUtil.getInstance().logout();
        hideTitleBar();
        // initView binds the views, so changeBtnAbleState must run after it.
        initView();
        changeBtnAbleState();

        loginPresenter = new LoginPresenter();
        commonPresenter = new CommonPresenter();
    }

    private void initView() {
        ButterKnife.bind(this);
        // The code button starts disabled; etPhoneNoChange enables it once the phone field has
        // text.
        resetGetPhoneCodeBtn();
        if (getIntent().hasExtra("showUnableTip")) {
            boolean showUnableTip = getIntent().getBooleanExtra("showUnableTip", false);
            if (showUnableTip) {
                ToastHelper.showToast("当前网络环境不支持一键登录！");
            }
        }

        layoutRead.setListener(new LoginZcUI.Listener() {
            @Override
            public void changeCheck(boolean isCheck) {
                isChecked = isCheck;
            }
        });
    }


    @Override
    protected void HandleTitleBarEvent(TitleBar action, View settingBack) {
    }


    @OnClick({R.id.image_login_btn, R.id.iamge_login_back, R.id.tv_get_phone_code})
    void clickView(View v) {
        // Only emptiness is checked here; LoginPresenter rejects numbers that are not exactly 11
        // characters.
        if (v.getId() == R.id.tv_get_phone_code) {//获取手机验证码
            if (TextUtils.isEmpty(gainPhoneNo())) {
                ToastHelper.showToast(getString(R.string.input_phone));
                et_phone_no.requestFocus();
            } else {
                // NETWORK_NONE shows the net_wrong toast and sends no request.
                if (NetUtil.getNetWorkState(LocationApplication.getContext()) == NetUtil.NETWORK_NONE) {
                    ToastHelper.showToast(getString(R.string.net_wrong));
                    return;
                }
                reqCode();
            }
        } else if (v.getId() == R.id.image_login_btn) {//登录
            if (isChecked) {
                // Stops any running countdown and resets the code button before logging in;
                // loginError re-enables the button so a fresh code can be requested.
                loginPresenter.cancelCountDown();
                resetGetPhoneCodeBtn();
                loginPresenter.login(gainPhoneVcode(), gainPhoneNo(), this, new LoginPresenter.LoginCallBack() {
                    @Override
                    public void loginSuccess() {
                        startActivity(new Intent(MuDingLoginActivity.this, HomeActivity.class));
                        finish();
                    }

                    @Override
                    public void loginError(String errStr) {
                        // An empty error string, from transport failures, falls back to the
                        // text_login_error resource.
                        ToastHelper.showToast(TextUtils.isEmpty(errStr) ? getString(R.string.text_login_error) : errStr);
                        tv_get_phone_code.setEnabled(true);
                    }
                });

            } else {
                ToastHelper.showToast(getString(R.string.login_need_read_tip));
            }
        } else if (v.getId() == R.id.iamge_login_back) {//返回
            finish();
        }
    }

    private void resetGetPhoneCodeBtn() {
        tv_get_phone_code.setEnabled(false);
        tv_get_phone_code.setText(getString(R.string.get_phone_code));
    }

    /**
     * Marks the request as pending and disables the button to block duplicate sends. The button
     * comes back through gainPhoneCodeError, or through timeOut after a successful countdown.
     */
    private void reqCode() {
        inReqCode = true;
        setDeviceId();
        tv_get_phone_code.setEnabled(false);
        loginPresenter.gainPhoneCode(gainPhoneNo(), new LoginPresenter.PhoneCodeCallBack() {
            @Override
            public void gainPhoneCodeSuccess(String msg) {
                inReqCode = false;
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(msg);
                    // With the message non-empty, the button reads "60s", "59s" and so on down to
                    // "1s", then timeOut restores its label and enables it.
                    loginPresenter.startCount(0, 1000, LoginPresenter.CODE_COUNTDOWN_SUM, new LoginPresenter.CountDownCallback() {

                        @Override
                        public void timeOut() {
                            resetGetPhoneCodeBtn();
                            tv_get_phone_code.setEnabled(true);
                        }

                        @Override
                        public void count(int i) {
                            tv_get_phone_code.setEnabled(false);
                            tv_get_phone_code.setText(String.valueOf(i).concat("s"));
                        }

                        @Override
                        public boolean isCountDown() {
                            return true;
                        }
                    });
                }

            }

            @Override
            public void gainPhoneCodeError(String msg) {
                inReqCode = false;
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(msg);
                }
                tv_get_phone_code.setEnabled(true);
            }
        });

    }

    private void setDeviceId() {
        commonPresenter.setDeviceId(this);
    }

    @OnTextChanged(value = R.id.et_phone_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etPhoneCodeChange() {
        changeBtnAbleState();
    }

    @OnTextChanged(value = R.id.et_phone_no, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etPhoneNoChange() {
        // Outside a pending request and a countdown, the code button is reset and enabled only
        // when the phone field is non-empty.
        changeBtnAbleState();
        if (!inReqCode) {
            if (!loginPresenter.isInCountDown()) {
                resetGetPhoneCodeBtn();
                tv_get_phone_code.setEnabled(!TextUtils.isEmpty(gainPhoneNo()));
            }
        }
    }

    private String gainPhoneNo() {
        return AppUtils.getTextTrim(et_phone_no);
    }

    private String gainPhoneVcode() {
        return AppUtils.getTextTrim(et_phone_code);
    }

    private void changeBtnAbleState() {
        //只有在手机不为空且验证码不为空情况下，登录按钮才可以使用，否则不能使用
        image_login_btn.setEnabled(!TextUtils.isEmpty(gainPhoneNo()) && !TextUtils.isEmpty(gainPhoneVcode()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's timer so no further ticks update the views of a destroyed
        // activity.
        inReqCode = false;
        loginPresenter.cancelCountDown();
    }
}
