/*
 * Shows the payment screen for an intercity order and sends the payment. The order id and amount
 * come from the launching intent, and the user picks WeChat, Alipay, balance or enterprise
 * payment. Each onResume reloads the user's balance, which arrives through the PersonPresenter
 * callback getUserInfo. It also reloads the order detail, which decides whether enterprise payment
 * is shown. The pay button disables itself: WeChat goes through PayUtil mini-program pay, and
 * every other choice posts the order to the server in doRealPay. That response then leads to an
 * Alipay web pay, the WeChat SDK, or straight to the trip page.
 */
package com.brisalor.user.activity.intercity.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.intercity.bean.BaseStatus;
import com.brisalor.user.activity.intercity.bean.enventBus.InterCityPayBean;
import com.brisalor.user.activity.intercity.utils.DoubleUtils;
import com.brisalor.user.activity.person.PersonPresenter;
import com.brisalor.user.activity.person.RechargeActivity;
import com.brisalor.user.activity.person.RecordingPresenter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.PayResult;
import com.brisalor.user.travel.activity.ServiceCallBack;
import com.brisalor.user.travel.module.InterPassengerOrderDetailGen2;
import com.brisalor.user.travel.netty.module.Constants;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.PayUtil;
import com.brisalor.user.util.PermissionUtil;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.util.WX_Pay;
import com.brisalor.user.view.CallBottomDialog;
import com.brisalor.user.view.ConnectServer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class IntercityPayActivity extends BaseActivity implements PersonPresenter.InfoCallback, PayUtil.AliPayCallback, PayUtil.WeCharMiniPayCallback {

    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.cb_wx_pay)
    ImageView cb_wx_pay;
    /**
     * Filled from the intent in onCreate; getStringExtra gives null when the extra is missing,
     * which doRealPay catches with TextUtils.isEmpty.
     */
    private String orderId = "";
    /**
     * Full order amount after two-decimal rounding. It is compared with the cached balance in
     * getUserInfo and checked for zero after the server accepts the order.
     */
    private double money;
    @BindView(R.id.tv_chargeValue)
    AppCompatTextView tv_chargeValue;
    @BindView(R.id.cb_ali_pay)
    ImageView cb_ali_pay;
    @BindView(R.id.rl_over)
    ViewGroup rl_over;
    @BindView(R.id.over_tip1)
    View over_tip1;
    @BindView(R.id.over_tip1_1)
    View over_tip1_1;
    @BindView(R.id.over_tip1_2)
    View over_tip1_2;
    @BindView(R.id.over_tip2)
    View over_tip2;
    @BindView(R.id.iv_iv_overchoose)
    ImageView iv_iv_overchoose;
    @BindView(R.id.tv_company_pay)
    AppCompatTextView tv_company_pay;
    @BindView(R.id.tv_over_pay)
    AppCompatTextView tv_over_pay;
    @BindView(R.id.rl_company_pay)
    View rl_company_pay;
    @BindView(R.id.compay_tip)
    AppCompatTextView compay_tip;
    @BindView(R.id.connectService)
    ConnectServer connectService;
    @BindView(R.id.iv_iv_compay_choose)
    ImageView iv_iv_compay_choose;
    private PersonPresenter personPresenter;
    private RecordingPresenter recordingPresenter;
    /**
     * Set from check inside doRealPay before the request goes out, so the success callback can
     * route on the choice that was actually sent.
     */
    private String payIndex = "2";  //支付方式index 2为支付宝，1为微信
    /**
     * Set to true by the isToAliPay callback from PayUtil, read by the next onResume and cleared
     * at the end of that onResume.
     */
    private boolean isToAliWebPay = false;  //网页支付onResume标记
    private PayUtil payUtil;
    private PermissionUtil permissionUtil;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastHelper.showToast("支付成功");
                        goToFinish();
                    } else {
                        LogUtils.i("PayResult 支付失败：" + resultInfo);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Formatted enterprise amount shown when option 4 is picked; it stays empty until an order
     * detail with enterprise payment enabled has loaded.
     */
    String enterprisePayAmount = "";
    private int REQUEST_CALL = 100;

    private int MY_PERMISSION_REQUEST_CALL_PHONE;

    /**
     * Runs on the main thread for posted InterCityPayBean events; payResult 1 leaves for the trip
     * page, and any event re-enables the pay button whatever its result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(InterCityPayBean bean) {
        if (bean != null) {
            if (bean.payResult == 1) {
                goToFinish();
            }
        }
        btn_pay.setEnabled(true);
    }
    /**
     * Pairs with the register call in onCreate so the destroyed activity no longer receives pay
     * events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercity_pay);
        ButterKnife.bind(this);
        setTitle("订单支付");
        AppManager.getAppManager().addActivity(this);
        EventBus.getDefault().register(this);
        setNavBtn(R.mipmap.ic_back_black, "", 0, "");
        setBlue();
        personPresenter = new PersonPresenter(this);
        recordingPresenter = new RecordingPresenter();
        orderId = getIntent().getStringExtra("orderId");
        // A missing extra defaults to 0, and a zero amount makes a successful server response
        // finish at once without any third-party payment.
        this.money = new BigDecimal(DoubleUtils.double2(getIntent().getDoubleExtra("money", 0D))).doubleValue();
        tv_chargeValue.setText(DoubleUtils.toDouble(money));
        permissionUtil = new PermissionUtil();
        // Runs before any balance is known, so the balance row still has its layout default
        // enabled state here.
        initChoice();
        // Created in onCreate because onResume, which always runs next, calls it to load the order
        // detail.
        inter2_4TravelPresenter = new Inter2_4TravelPresenter();
        if (payUtil == null)
            payUtil = new PayUtil();
    }

    /**
     * 设置企业支付相关信息
     *
     * @param data
     */
    private void setEnterprisePayInfo(InterPassengerOrderDetailGen2 data) {
        // Only the value 1 shows the enterprise row; any other value hides it and shows the
        // underlined contact tip instead.
        if (data.getData().getEnterpriseUseable() == 1) {
            rl_company_pay.setVisibility(View.VISIBLE);
            enterprisePayAmount = AppUtils.setDouble(String.valueOf(data.getData().getEnterprisePayAmount()));
            tv_company_pay.setText("企业支付（" + enterprisePayAmount + "元）");
            compay_tip.setVisibility(View.GONE);
        } else {
            rl_company_pay.setVisibility(View.GONE);
            compay_tip.setVisibility(View.VISIBLE);
            // The underline makes the tip look like a link; clicking it opens the customer service
            // panel handled in onClick.
            compay_tip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    private void initChoice() {
        // Matches the field default, so Alipay is preselected when the screen opens.
        check = 2;
        cb_ali_pay.setImageResource(R.drawable.img_selected);
        cb_wx_pay.setImageResource(R.drawable.img_unselected);
        // The balance icon is only reset while the row is enabled, so the greyed icon set in
        // getUserInfo is not overwritten.
        if (rl_over.isEnabled())
            iv_iv_overchoose.setImageResource(R.drawable.img_unselected);
    }

    private Inter2_4TravelPresenter inter2_4TravelPresenter;

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the Alipay web page counts as done and goes straight to the trip page
        // without reloading anything.
        if (isToAliWebPay) {    //支付宝网页支付后的回调处理
            goToFinish();
        } else {
            // Reloading on every resume keeps the balance and enterprise amount current, for
            // example after returning from the recharge page.
            personPresenter.getUserInfo();
            inter2_4TravelPresenter.getPassengerOrderDetial(orderId, "IntercityPayActivity", (data, msg) -> {
                if (data != null) {
                    setEnterprisePayInfo(data);
                }
            });
        }
        // Cleared on both branches so only the first resume after an Alipay web pay is treated as
        // a return from payment.
        isToAliWebPay = false;
    }

    @Override
    public void getUserInfo(JSONObject jsonObject) {
        tv_over_pay.setText("余额支付（" + LocationApplication.cash + "元）");
        // Example: a cash balance of 10.0 against money 25.5 takes this branch and disables the
        // balance row. The recharge tips appear only when recharge is open; otherwise the whole
        // row is hidden.
        if (LocationApplication.cash < money) {
            if (recordingPresenter.isOpenCharge()) {
                rl_over.setVisibility(View.VISIBLE);
                over_tip1.setVisibility(View.VISIBLE);
                over_tip1_1.setVisibility(View.VISIBLE);
                over_tip1_2.setVisibility(View.VISIBLE);
                over_tip2.setVisibility(View.VISIBLE);
            } else {
                rl_over.setVisibility(View.GONE);
                over_tip1.setVisibility(View.GONE);
                over_tip1_1.setVisibility(View.GONE);
                over_tip1_2.setVisibility(View.GONE);
                over_tip2.setVisibility(View.GONE);
            }
            // A disabled view delivers no clicks, so the user cannot pick balance payment while
            // the balance is short.
            rl_over.setEnabled(false);
            iv_iv_overchoose.setImageResource(R.drawable.img_unselected_unable);
        } else {
            // With enough balance the row is shown and selectable, and the recharge tips are
            // hidden.
            rl_over.setVisibility(View.VISIBLE);
            over_tip1.setVisibility(View.GONE);
            over_tip1_1.setVisibility(View.GONE);
            over_tip1_2.setVisibility(View.GONE);
            over_tip2.setVisibility(View.GONE);
            rl_over.setEnabled(true);
            iv_iv_overchoose.setImageResource(R.drawable.img_unselected);
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View view) {
        // Only the left back button is handled; it closes the screen without paying.
        switch (titleBar) {
            case LEFT:
                finish();
                break;
        }
    }

    /**
     * 1 微信  2 支付宝  3 余额 4 企业支付
     */
    private int check = 2;

    /**
     * @param val 1 微信  2 支付宝  3 余额 4 企业支付
     */
    private void updateImageChoice(int val) {
        // Enterprise payment shows the enterprise amount in place of the full order amount. Every
        // other choice shows the order amount again.
        if (val == 4) {
            tv_chargeValue.setText(enterprisePayAmount);
        } else {
            tv_chargeValue.setText(DoubleUtils.toDouble(money));
        }
        cb_ali_pay.setImageResource(val == 2 ? R.drawable.img_selected : R.drawable.img_unselected);
        cb_wx_pay.setImageResource(val == 1 ? R.drawable.img_selected : R.drawable.img_unselected);
        // Same guard as initChoice: a disabled balance row keeps its greyed icon.
        if (rl_over.isEnabled()) {
            iv_iv_overchoose.setImageResource(val == 3 ? R.drawable.img_selected : R.drawable.img_unselected);
        }
        iv_iv_compay_choose.setImageResource(val == 4 ? R.drawable.img_selected : R.drawable.img_unselected);
    }

    @OnClick({R.id.btn_pay, R.id.lay_pay_weixin, R.id.lay_pay, R.id.over_tip2, R.id.rl_over, R.id.compay_tip, R.id.rl_company_pay})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // Disabled at once to block a second submit. It comes back through onMessage,
                // notToPay, a network error or a missing order id, and on a server error it is
                // handed to PayUtil.setAfterPayShow.
                btn_pay.setEnabled(false);
                if (check == 1) {
                    // WeChat skips the order post here and uses the mini-program flow, with this
                    // activity as the callback and the full amount as a string.
                    payUtil.weChatMimiPay(true, orderId, String.valueOf(money), "", this);
                } else {
                    // Alipay, balance and enterprise all go through the server payOrder request.
                    doRealPay();
                }
                break;
            case R.id.lay_pay_weixin:
                check = 1;
                updateImageChoice(check);
                break;
            case R.id.lay_pay:
                check = 2;
                updateImageChoice(check);
                break;
            case R.id.rl_over:
                check = 3;
                updateImageChoice(check);
                break;
            case R.id.rl_company_pay:
                check = 4;
                updateImageChoice(check);
                break;
            case R.id.compay_tip:
                // The callback runs only when the user asks to contact service from the panel
                // shown below. It opens a dialog holding the service phone number.
                connectService.setCommonServiceCallBack(new ServiceCallBack() {
                    @Override
                    public void contactService() {
                        CallBottomDialog dialog = new CallBottomDialog(IntercityPayActivity.this);
                        dialog.setCallBack(msg -> {
                            // Without the call permission it only asks for it and does not dial,
                            // so the user has to tap again after granting.
                            if (ContextCompat.checkSelfPermission(IntercityPayActivity.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(IntercityPayActivity.this,
                                        new String[]{Manifest.permission.CALL_PHONE},
                                        MY_PERMISSION_REQUEST_CALL_PHONE);
                            } else {
                                // ACTION_DIAL opens the dialer with the number filled in; the call
                                // itself is left to the user.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + LocationApplication.server_phone));
                                startActivity(intent);
                            }
                            dialog.dismiss();
                        }).builder(true).hideAll();
                        dialog.setNumber(LocationApplication.server_phone, true);
                        dialog.show();
                    }
                });
                connectService.setTitle("客服咨询");
                connectService.showView();
                break;
            case R.id.over_tip2:
                toChargePage();
                break;
        }
    }

    private void toChargePage() {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    private void testPay() {
        if (TextUtils.isEmpty(orderId) || money == 0D) {
            ToastHelper.showToast("订单信息不存在");
            return;
        }
        Map<String, String> para = new HashMap<String, String>();
        para.put("orderId", orderId);
        para.put("payWay", String.valueOf(check));
        para.put("payAmount", String.valueOf(money + ""));
        para.put("truePay", Constants.TRUE_PAY);
        VolleyListenerInterface volleyListener = new VolleyListenerInterface(IntercityPayActivity.this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    BaseStatus baseStatus = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                    if (baseStatus.getErrorCode() == 0) {
                        goToFinish();
                    } else {
                        ToastHelper.showToast(baseStatus.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        };
        VolleyRequestUtil.AddRequestPost(IntercityPayActivity.this, "https://api.carpool.example/rest/api/pooling/order/payOrder", "", para, volleyListener);
        return;
    }

    /**
     * 走平台支付
     */
    private void doRealPay() {
        // The loading view is shown first, and every exit path below dismisses it, either directly
        // or through goToFinish.
        loading();
        if (TextUtils.isEmpty(orderId)) {
            ToastHelper.showToast("订单信息不存在");
            dismissLoading();
            btn_pay.setEnabled(true);
            return;
        }
        Map<String, String> para = new HashMap<String, String>();
        para.put("orderId", orderId);
        // Maps the chosen option to payWay and payIndex. check only ever holds 1 to 4, so the
        // final else sends 4, enterprise.
        if(check == 2) {
            para.put("payWay", "2");
            payIndex = "2";
        }else if(check == 1){
            para.put("payWay", "1");
            payIndex = "1";
        }else if(check == 3){
            payIndex = "3";
            para.put("payWay","3");
        }else{
            para.put("payWay", "4");
            payIndex = "4";
        }
        // The amount is sent as Java's double text, for example 25.5 becomes "25.5".
        para.put("payAmount", String.valueOf(money + ""));
        para.put("truePay", Constants.TRUE_PAY);
        VolleyListenerInterface volleyListener = new VolleyListenerInterface(IntercityPayActivity.this) {
            @Override
            public void onMySuccess(JSONObject result) {
                dismissLoading();
                try {
                    BaseStatus baseStatus = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                    if (baseStatus.getErrorCode() == 0) {
                        // A zero order needs no third-party step once the server has accepted it.
                        if(money == 0){
                            //跳转界面
                            ToastHelper.showToast("支付成功");
                            goToFinish();
                        }else{
                        // Only when TRUE_PAY is "1" does the response lead to a real Alipay or
                        // WeChat payment; any other value treats the server acceptance as success.
                        if (Constants.TRUE_PAY.equals("1") ) {
                            // needPay 0 means the server reports nothing left to charge, so the
                            // screen finishes without opening any payment app.
                            if(result.getJSONObject("data").optInt("needPay") ==0){
                                ToastHelper.showToast("支付成功");
                                goToFinish();
                                return;
                            }
                            if(payIndex.equals("2")){

                                // The charge string from data goes to PayUtil, which calls
                                // isToAliPay back so the next onResume treats the return as done.
                                String alipaytoken=result.optJSONObject("data").optString("charge");
                                payUtil.aliWebPay(alipaytoken, IntercityPayActivity.this, IntercityPayActivity.this);
                            }else if(payIndex.equals("1")) {
                                // Checks that the WeChat app is installed before building the SDK
                                // payment request.
                                IWXAPI mWeChatApi = WXAPIFactory.createWXAPI(LocationApplication.getContext(), "YOUR_WECHAT_APP_ID");
                                if (!mWeChatApi.isWXAppInstalled()) {
                                    ToastHelper.showToast("请先安装微信");
                                    return;
                                }
                                WX_Pay pay = new WX_Pay(IntercityPayActivity.this);
                                // Every field comes from data.wxcharge. A missing object or key
                                // throws a JSON exception, which the catch below turns into a data
                                // warning.
                                pay.pay(result.getJSONObject("data").getJSONObject("wxcharge").get("appid").toString(),
                                        result.getJSONObject("data").getJSONObject("wxcharge").get("partnerid").toString(),
                                        result.getJSONObject("data").getJSONObject("wxcharge").get("prepayid").toString(),
                                        result.getJSONObject("data").getJSONObject("wxcharge").get("package").toString(),
                                        result.getJSONObject("data").getJSONObject("wxcharge").get("noncestr").toString(),
                                        result.getJSONObject("data").getJSONObject("wxcharge").get("timestamp").toString(),
                                        result.getJSONObject("data").getJSONObject("wxcharge").get("sign").toString(),
                                        result.getJSONObject("data").getJSONObject("wxcharge").get("extdata").toString());
                            }else if("3".equals(payIndex)){
                                ToastHelper.showToast("支付成功");
                                goToFinish();
                            }

                        } else {
                            ToastHelper.showToast("支付成功");
                            goToFinish();
                        }
                        }
                    } else {
                        // Shows the server's error message. PayUtil.setAfterPayShow then gets the
                        // button, the two labels and a 180000 ms value, and the button is not
                        // re-enabled directly here.
                        ToastHelper.showToast(baseStatus.getMessage());
                        if (payUtil == null)
                            payUtil = new PayUtil();
                        payUtil.setAfterPayShow(180000, btn_pay, "支付", "确认支付");
                    }
                } catch (Exception e) {
                    dismissLoading();
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                dismissLoading();
                ToastHelper.showNetWarn();
                btn_pay.setEnabled(true);
            }
        };
        VolleyRequestUtil.AddRequestPost(IntercityPayActivity.this, "https://api.carpool.example/rest/api/pooling/order/payOrder", "", para, volleyListener);
        return;
    }

    /**
     * Opens the trip page for the same order and closes this screen, so Back does not return to
     * the payment screen.
     */
    private void goToFinish() {
        dismissLoading();
        Intent intent = new Intent(IntercityPayActivity.this, Inter2_4TravelActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();
    }

    /**
     * 检测支付宝是否安装
     *
     * @param context
     * @return
     */
    private boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * PayUtil callback fired when an Alipay web payment is about to open.
     */
    @Override
    public void isToAliPay() {
        isToAliWebPay = true;
    }

    @Override
    public void toWeChatWebPay() {
    }

    /**
     * PayUtil callback for a payment that did not start; it re-enables the pay button so the user
     * can choose again.
     */
    @Override
    public void notToPay() {
        btn_pay.setEnabled(true);
    }

    /**
     * Always answers false to PayUtil.
     */
    @Override
    public boolean isPrePay() {
        return false;
    }
}
