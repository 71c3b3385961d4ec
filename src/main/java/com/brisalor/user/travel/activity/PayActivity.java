/*
 * Collects payment for one travel order whose amount, order id, coupon and pay options arrive as
 * Intent extras. The user picks a way (1 WeChat, 2 Alipay, 3 balance, 4 enterprise, held in
 * PAY_TYPE), and the pay button either hands WeChat to PayUtil or posts the chosen way to
 * prePayOrder or payOrder. dealPayResult then finishes at once, opens Alipay web pay, or starts a
 * Ping++ payment. Results come back through EventBus, onActivityResult, the SDK handler, or
 * onResume re-reading the order after Alipay web pay. Each success path ends in goToFinish, which
 * may open the finish screen, sets RESULT_OK and closes.
 */
package com.brisalor.user.travel.activity;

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
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.OrderFinishActivity;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.intercity.bean.enventBus.InterCityPayBean;
import com.brisalor.user.activity.person.PersonPresenter;
import com.brisalor.user.activity.person.RechargeActivity;
import com.brisalor.user.activity.person.RecordingPresenter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.PayResult;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.travel.netty.module.Constants;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.PayUtil;
import com.brisalor.user.util.PerFormUtil;
import com.brisalor.user.util.PermissionUtil;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.CallBottomDialog;
import com.brisalor.user.view.ConnectServer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener, PersonPresenter.InfoCallback,
        PayUtil.WeCharMiniPayCallback, PayUtil.AliPayCallback {
    /**
     * Static handle to the live screen; onDestroy clears it only while it still points at that
     * instance, so an older instance being destroyed cannot null out a newer one.
     */
    public static PayActivity mInstance;
    private static final String TAG = PayActivity.class.getSimpleName();
    /**
     * Order total from the "amount" extra, defaulting to 0; it is also compared with the account
     * balance to decide whether balance pay is usable.
     */
    private double amount;
    private String orderId;
    private String price2;
    private String price;
    private Button btn_pay;
    private ImageView iv_alipaychoose, iv_weichatchoose;
    private RelativeLayout rl_alipay, rl_wechat;
    private ConnectServer connectService;
    private RecordingPresenter recordingPresenter;
    private PersonPresenter personPresenter;
    private AppCompatTextView text_cost;
    /**
     * Payment payload kept from the last server reply: the "charge" string for Alipay, or the
     * whole "data" string for the Ping++ WeChat path. pingWechatRealPay reads it later, including
     * after a permission prompt.
     */
    private String payDataStr;
    private JSONObject charge;
    private AppCompatTextView tvTotal, tvDiscount, tvReal;
    private boolean isChoupons = false;
    /**
     * String form of amount, so an amount of 0 becomes "0.0", the exact text dealPayResult tests
     * to skip payment.
     */
    private String youhuisum;
    private int PAY_REQUESTCODE = 1;
    private int PAY_RESULTCODE = 1;
    /**
     * Selected pay way, sent as the pay_way string; 1 WeChat, 2 Alipay, 3 balance, 4 enterprise.
     */
    private int PAY_TYPE = 1;
    private String couponsid = "";
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    private final int PERMISSION_PAY_CODE = 1010;
    private static final int SDK_PAY_FLAG = 1;

    ViewGroup  rl_over;
    ImageView iv_iv_overchoose;
    AppCompatTextView tv_over_pay;//余额支付
    View over_tip1,over_tip1_1,over_tip1_2,over_tip2;
    //企业支付相关
    private View rl_company_pay;
    ImageView iv_iv_compay_choose;
    AppCompatTextView compay_tip,tv_company_pay;
    private PermissionUtil permissionUtil;
    private int MY_PERMISSION_REQUEST_CALL_PHONE;
    //网页支付相关
    private boolean isToAliWebPay = false;
    private PayUtil payUtil;

    // 支付宝SDK支付结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map) msg.obj);
                String resultInfo = payResult.getResult();
                // Only the status text "9000" counts as paid; any other status is just logged and
                // the screen stays open.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    ShowToast("支付成功");
                    goToFinish();
                } else {
                    LogUtils.i("PayResult 支付失败：" + resultInfo);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_activity_pay);
        // Registered here and unregistered in onDestroy, so InterCityPayBean events reach
        // onMessage only while the screen exists.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
        setBlue();
        setNavBtn(R.mipmap.ic_back_black, 0);
        mInstance = this;
        setTitle("订单支付");
        initView();
        permissionUtil = new PermissionUtil();
        PAY_TYPE = 2;
        personPresenter = new PersonPresenter(this);
        recordingPresenter = new RecordingPresenter();
        // Must follow initView, because it sets selection icons and the button background on views
        // found there.
        initChoice();
        setEnterprisePayInfo();
        payUtil = new PayUtil();
    }

    /**
     * A payResult of 1 finishes the order; a null event or any other result only re-enables the
     * pay button for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(InterCityPayBean msg) {
        if (msg != null) {
            if (msg.payResult == 1) {
                goToFinish();
            }
        }
        btn_pay.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        amount = getIntent().getDoubleExtra("amount", 0);
        connectService = findViewById(R.id.connectService);
        youhuisum = String.valueOf(amount);
        text_cost = findViewById(R.id.text_cost);
        btn_pay = findViewById(R.id.btn_pay);
        iv_alipaychoose = findViewById(R.id.iv_alipaychoose);
        iv_weichatchoose = findViewById(R.id.iv_weichatchoose);
        rl_alipay = findViewById(R.id.rl_alipay);
        rl_alipay.setOnClickListener(this);
        rl_wechat = findViewById(R.id.rl_wechat);
        rl_wechat.setOnClickListener(this);
        orderId = getIntent().getStringExtra("orderId");
        // coupon_id replaces the empty default only when the extra exists; it may still be null,
        // which the request builders map to "".
        if (getIntent().hasExtra("coupon_id"))
            couponsid = getIntent().getStringExtra("coupon_id");
        text_cost.setText(AppUtils.setDouble(String.valueOf(amount)));
        btn_pay.setOnClickListener(this);
        // Runs before the balance and enterprise views are looked up; the weak reference lets
        // PerFormUtil refer to the activity without keeping it alive.
        autoOrder();
        rl_over = findViewById(R.id.rl_over);
        iv_iv_overchoose = findViewById(R.id.iv_iv_overchoose);
        over_tip1 = findViewById(R.id.over_tip1);
        over_tip1_1 = findViewById(R.id.over_tip1_1);
        over_tip1_2 = findViewById(R.id.over_tip1_2);
        over_tip2 = findViewById(R.id.over_tip2);
        rl_over.setOnClickListener(this);
        over_tip2.setOnClickListener(this);
        tv_over_pay = findViewById(R.id.tv_over_pay); //余额支付

        iv_iv_compay_choose = findViewById(R.id.iv_iv_compay_choose);//企业支付
        compay_tip = findViewById(R.id.compay_tip);
        rl_company_pay = findViewById(R.id.rl_company_pay);
        tv_company_pay = findViewById(R.id.tv_company_pay);
        rl_company_pay.setOnClickListener(this);
    }

    private void autoOrder() {
        PerFormUtil.gainInstance().perClickView(AppUtils.random(), btn_pay, new WeakReference<>(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After Alipay web pay the order status decides whether to finish; otherwise user info is
        // fetched, which ends in getUserInfo refreshing the balance row.
        if (isToAliWebPay)
            getOrderInfo();
        else
            personPresenter.getUserInfo();
        isToAliWebPay = false;
    }

    /**
     * Same request as getData but posted to prePayOrder; onClick picks this one when the
     * "prePayOrder" extra is "1".
     */
    private void prePayData(String way) {
        loading();
        HashMap<String,String> params = new HashMap<>();
        params.put("order_id",orderId);
        params.put("pay_way",way);
        params.put("coupon_id",couponsid == null ? "" : couponsid);
        // dealPayResult reads this back from params; any value other than "1" is taken as already
        // paid.
        params.put("truePay", Constants.TRUE_PAY);
        params.put("openId","");
        VolleyRequestUtil.RequestPost(this, "https://travel.example/rest/api/travel/mobile/prePayOrder", "", params
                , new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        dismissLoading();
                        LogUtils.i("prePayOrder===success===" + result.toString());
                        dealPayResult(result, params, way);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        dismissLoading();
                        // A network failure re-enables the button so the user can retry.
                        btn_pay.setEnabled(true);
                    }
                });
    }
    /**
     * Posts the chosen way to payOrder and passes the reply, the same params map and the way on to
     * dealPayResult.
     */
    private void getData(String way) {
        loading();
        HashMap<String,String> params = new HashMap<>();
        params.put("order_id",orderId);
        params.put("pay_way",way);
        params.put("coupon_id",couponsid == null ? "" : couponsid);
        params.put("truePay", Constants.TRUE_PAY);
        params.put("openId","");
        VolleyRequestUtil.RequestPost(this, "https://travel.example/rest/api/travel/mobile/payOrder", "", params
                , new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        dismissLoading();
                        LogUtils.i("payOrder===success===" + result.toString());
                        dealPayResult(result, params, way);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        dismissLoading();
                        btn_pay.setEnabled(true);
                    }
                });
    }



    /**
     * Checks run in order and the first match wins. A nonzero errorCode shows the server message;
     * truePay not "1", needPay 0 or an amount of "0.0" finish at once. Otherwise way "2" starts
     * Alipay web pay and way "1" starts Ping++ WeChat. Example: truePay "1", needPay 1, amount
     * 12.5, way "2" reaches aliWebPay with data.charge.
     */
    private void dealPayResult(JSONObject response, HashMap<String,String> params, String way) {
        try {
            if (response.getInt("errorCode") == 0) {
                if (!"1".equals(params.get("truePay").toString())) {
                    ToastHelper.showToast("支付成功");
                    goToFinish();
                    return;
                }
                if(response.optJSONObject("data").optInt("needPay") == 0){
                    ToastHelper.showToast("支付成功");
                    goToFinish();
                    return;
                }
                // String.valueOf(0.0) gives "0.0", so a zero-amount order finishes without any
                // payment step.
                if (youhuisum.equals("0.0")) {
                    goToFinish();
                    return;
                }
                JSONObject jsonObject = response.getJSONObject("data");
                if (!TextUtils.isEmpty(jsonObject.toString())) {
                    if("0".equals(jsonObject.get("needPay").toString())){
                        goToFinish();
                        return;
                    }
                    if ("2".equals(way)) {
                        payDataStr = response.optJSONObject("data").optString("charge");
                        payUtil.aliWebPay(payDataStr,this,this);
                    } else if ("1".equals(way)) {
                        //判断微信是否安装
                        IWXAPI api = WXAPIFactory.createWXAPI(LocationApplication.getContext(), "YOUR_WX_APP_ID");
                        if (!api.isWXAppInstalled()) {
                            ToastHelper.showToast("请先安装微信");
                            return;
                        }
                        // For this path the whole data object, as a string, is the Ping++ charge.
                        payDataStr = response.optString("data");
                        // When permission is missing, the request goes out and
                        // onRequestPermissionsResult resumes with the stored payDataStr.
                        if (PermissionUtil.checkPingPayPermission(this)) {
                            pingWechatRealPay();
                        } else {
                            PermissionUtil.requestPingPayPermission(this, PERMISSION_PAY_CODE);
                        }
                    } else if ("3".equals(way)) {
                        // Balance pay needs no client-side step once the server accepts it.
                        goToFinish();
                    }
                }
            } else {
                ShowToast(response.getString("message"));
                if(payUtil == null)
                    payUtil = new PayUtil();
                // Passes 180000 ms (3 minutes), the pay button and two labels to PayUtil after a
                // rejected request.
                payUtil.setAfterPayShow(3*60*1000,btn_pay,"支付","确认支付");
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ping++ returns its outcome in the "pay_result" extra; only "success" finishes, and every
        // other value shows a failure toast.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (data.getExtras().getString("pay_result").equals("success")) {
                goToFinish();
            } else {
                ToastHelper.showToast("支付失败");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues the WeChat payment only when the first two requested permissions were both
        // granted.
        if (requestCode == PERMISSION_PAY_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            pingWechatRealPay();
        }
    }

    private void pingWechatRealPay() {
        // Launches Ping++ with the stored charge; its result returns to onActivityResult under
        // Pingpp.REQUEST_CODE_PAYMENT.
        Pingpp.createPayment(PayActivity.this, payDataStr);
    }

    private void setEnterprisePayInfo() {
        // An "enterpriseUseable" extra of 1 shows the enterprise row with the
        // "enterprisePayAmount" text; otherwise the row is hidden and an underlined tip is shown
        // that opens customer service through onClick.
        if(getIntent().getIntExtra("enterpriseUseable", 0) == 1) {
            rl_company_pay.setVisibility(View.VISIBLE);
            tv_company_pay.setText("企业支付（" + getIntent().getStringExtra("enterprisePayAmount") + "元）");
            compay_tip.setVisibility(View.GONE);
        } else {
            rl_company_pay.setVisibility(View.GONE);
            compay_tip.setVisibility(View.VISIBLE);
            // OR-ing keeps the paint's existing flags and only adds underline.
            compay_tip.getPaint().setFlags(compay_tip.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            compay_tip.setOnClickListener(this);
        }
    }

    /**
     * For a pre-pay order the finish screen is skipped and the caller just receives RESULT_OK.
     * Otherwise OrderFinishActivity gets the order id plus cancelPay, order_type2 and status,
     * defaulting to 0, -1 and 20.
     */
    private void goToFinish() {
        dismissLoading();
        ILog.p(TAG,"onPayFinish : prePayOrder "+getIntent().getStringExtra("prePayOrder"), ILog.LogLevel.e);
        // hasExtra guards the equals call; only the exact string "1" marks a pre-pay order.
        boolean isPrePay = getIntent().hasExtra("prePayOrder") && getIntent().getStringExtra("prePayOrder").equals("1");
        if (!isPrePay) {
            Intent intent = new Intent(this, OrderFinishActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("cancelPay", getIntent().getIntExtra("cancelPay", 0));
            intent.putExtra("order_type2", getIntent().getIntExtra("order_type2", -1));
            intent.putExtra("status", getIntent().getIntExtra("status", 20));
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleType, View v) {
        switch (titleType) {
            case LEFT:
                finish();
                break;
        }
    }

    /**
     * Marks the icon of the chosen way. The enterprise way shows the raw enterprise amount; every
     * other way shows the formatted order amount.
     */
    private void updateImageChoice(int type) {
        if(type == 4) //企业支付
            text_cost.setText(getIntent().getStringExtra("enterprisePayAmount"));
        else
            text_cost.setText(AppUtils.setDouble(String.valueOf(amount)));
        iv_alipaychoose.setImageResource(type == 2 ? R.drawable.img_selected : R.drawable.img_unselected);
        iv_weichatchoose.setImageResource(type == 1 ? R.drawable.img_selected : R.drawable.img_unselected);
        // The balance icon changes only while its row is enabled, so the greyed-out icon set by
        // getUserInfo stays when balance is too low.
        if(rl_over.isEnabled())
        iv_iv_overchoose.setImageResource(type == 3 ? R.drawable.img_selected : R.drawable.img_unselected);
        iv_iv_compay_choose.setImageResource(type == 4? R.drawable.img_selected : R.drawable.img_unselected);
    }

    private void initChoice() {
        updateImageChoice(2);
        PAY_TYPE = 2;
        ableBtn(true);
    }

    /**
     * Customer-service action: the dialog's callback ignores the tapped number and dials
     * LocationApplication.server_phone. Without CALL_PHONE granted it only requests the
     * permission; the dialog is dismissed either way.
     */
    ServiceCallBack serviceCallBack = new ServiceCallBack() {
        @Override
        public void contactService() {
            CallBottomDialog callBottomDialog = new CallBottomDialog(PayActivity.this);
            callBottomDialog
                    .setCallBack(number -> {
                        if (ContextCompat.checkSelfPermission(PayActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PayActivity.this, new String[]{Manifest.permission.CALL_PHONE},
                                    MY_PERMISSION_REQUEST_CALL_PHONE);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + LocationApplication.server_phone);
                            intent.setData(data);
                            startActivity(intent);
                        }
                        callBottomDialog.dismiss();
                    })
                    .builder(true)
                    .hideAll();
            callBottomDialog.setNumber(LocationApplication.server_phone,true);
            callBottomDialog.show();
        }
    };
    /**
     * Separate if blocks, each matching one view id, so a click runs exactly one branch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.compay_tip) {//联系客服
            connectService.setCommonServiceCallBack(serviceCallBack);
            connectService.setTitle("客服咨询");
            connectService.showView();
        }
        if (v.getId() == R.id.btn_pay) {
            // Disabled to block repeat taps while a request runs; notToPay, the EventBus result,
            // a network error on the pay request and getOrderInfo enable it again.
            btn_pay.setEnabled(false);
            // WeChat goes through PayUtil's mini-program flow with the coupon from gainCouponId;
            // PayUtil reports back through this activity's callback methods (notToPay, isToAliPay,
            // toWeChatWebPay, isPrePay).
            if(PAY_TYPE == 1)
                payUtil.weChatMimiPay(false, orderId, String.valueOf(amount), gainCouponId(),this);
            else {
                if (getIntent().hasExtra("prePayOrder") && getIntent().getStringExtra("prePayOrder").equals("1"))
                    prePayData(String.valueOf(PAY_TYPE));
                else
                    getData(String.valueOf(PAY_TYPE));
            }
        }
        if (v.getId() == R.id.over_tip2) {
            toChargePage();
        }
        if(v.getId() == R.id.rl_company_pay){//企业支付
            PAY_TYPE = 4;
            updateImageChoice(PAY_TYPE);
            ableBtn(true);
        }
        if (v.getId() == R.id.rl_alipay) {
            PAY_TYPE = 2;
            updateImageChoice(PAY_TYPE);
            ableBtn(true);
        }
        if (v.getId() == R.id.rl_wechat) {
            PAY_TYPE = 1;
            updateImageChoice(PAY_TYPE);
            ableBtn(true);
        }
        if (v.getId() == R.id.rl_over) {
            PAY_TYPE = 3;
            updateImageChoice(PAY_TYPE);
            // The button only looks active when the balance covers the order, e.g. cash 20.0
            // against amount 25.5 gives the inactive background.
            ableBtn(LocationApplication.cash >= amount);
        }
    }

    /**
     * Changes only the button's background; whether it is clickable is set elsewhere through
     * setEnabled.
     */
    private void ableBtn(boolean isAble) {
        if (isAble) {
            btn_pay.setBackground(getDrawable(R.drawable.shape_btn_conner10_choice));
        } else {
            btn_pay.setBackground(getDrawable(R.drawable.shape_btn_conner10_unchoice));
        }
    }

    private void toChargePage() {
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivity(intent);
    }

    /**
     * Registers the WeChat app id on a fresh API instance and reports whether WeChat is installed.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(LocationApplication.getContext(), null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        return msgApi.isWXAppInstalled();
    }

    /**
     * Some app handling the alipays scheme URI resolves to a non-null component, which is taken as
     * Alipay being installed.
     */
    private boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Refreshes the balance row from LocationApplication.cash, not from the response. If cash is
     * below amount (e.g. 10 against 15) the row is disabled and greyed; the isOpenCharge switch
     * decides whether the row and recharge tips show at all.
     */
    @Override
    public void getUserInfo(JSONObject response) {
        tv_over_pay.setText(new StringBuffer().append("余额支付（").append(LocationApplication.cash).append("元）").toString());
        if (LocationApplication.cash < amount) {
            if (recordingPresenter.isOpenCharge()) {//开关：显示去充值提示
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
            rl_over.setEnabled(false);
            iv_iv_overchoose.setImageResource(R.drawable.img_unselected_unable);
        } else {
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
    public void notToPay() {
        btn_pay.setEnabled(true);
    }
    @Override
    public void isToAliPay(){
        isToAliWebPay = true;
    }
    @Override
    public void toWeChatWebPay() {
    }

    /**
     * Called from onResume after Alipay web pay. It re-enables the button first, then reads the
     * order; any status other than 20 is taken as paid and finishes, while status 20 keeps the
     * screen open for another try.
     */
    private void getOrderInfo() {
        btn_pay.setEnabled(true);
        loading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", getIntent().getStringExtra("orderId"));
        VolleyRequestUtil.RequestPost(this, "https://travel.example/rest/api/travel/mobile/getOrderInfo", "", params, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                dismissLoading();
                try {
                    if (result.getInt("errorCode") == 0) {
                        String json = result.optJSONObject("data").optString("tabOrder");
                        Gson gson = new Gson();
                        OrderInfo orderInfo = gson.fromJson(json, OrderInfo.class);
                        if (orderInfo.getOrder_status() != 20) {
                            goToFinish();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                dismissLoading();
            }
        });
    }

    /**
     * Returns the coupon_id extra, or "" when it is absent or empty.
     */
    public String gainCouponId() {
        String coupon = "";
        if (getIntent().hasExtra("coupon_id") && !TextUtils.isEmpty(getIntent().getStringExtra("coupon_id"))) {
            coupon = getIntent().getStringExtra("coupon_id");
        }
        return coupon;
    }

    @Override
    public boolean isPrePay(){
        return getIntent().hasExtra("prePayOrder") && getIntent().getStringExtra("prePayOrder").equals("1");
    }

}
