/*
 * Shows the fare breakdown of one trip order and lets the rider pay it. onCreate binds the views,
 * picks a payable or read-only mode from the "status" intent extra, and requests the order info by
 * orderId. getOrder then parses the response into order_, pay_, the fee item lists and the coupon
 * list, fills the views and sets payAmount. Choosing a coupon returns through onActivityResult
 * with request 100 and reprices through getCouponInfoForPay. The pay button sends payAmount and
 * the enterprise fields to PayActivity, whose OK result closes this screen, as does a
 * dispatch-miss broadcast for the same order.
 */
package com.brisalor.user.activity.appointment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.person.coupon.SelectCouponActivity;
import com.brisalor.user.activity.person.feedback.FeedBackActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.OrderPayItemList;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.domain.TshareCarGroup;
import com.brisalor.user.travel.activity.PayActivity;
import com.brisalor.user.travel.activity.ServiceCallBack;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.travel.module.PayInfo;
import com.brisalor.user.travel.netty.module.MsgType;
import com.brisalor.user.travel.netty.module.OrderDisMissMsg;
import com.brisalor.user.travel.view.SimpleBottom;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.PerFormUtil;
import com.brisalor.user.util.TimeUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.CallBottomDialog;
import com.brisalor.user.view.ConnectServer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class TripBalanceActivity extends BaseActivity {

    /**
     * Request code for PayActivity, checked in onActivityResult; the coupon picker uses the
     * literal 100 instead.
     */
    private int REQUEST_CODE_PAY = 10001;
    @BindView(R.id.recycle_trip_blance)
    RecyclerView recycle_trip_blance;
    @BindView(R.id.text_button)
    AppCompatTextView text_button;
    @BindView(R.id.text_cost)
    AppCompatTextView text_cost;
    @BindView(R.id.text_pre_to_pay)
    AppCompatTextView text_pre_to_pay;
    @BindView(R.id.text_pay)
    AppCompatTextView text_pay;  //实付金额
    @BindView(R.id.text_coupon)
    AppCompatTextView text_coupon;
    @BindView(R.id.text_start)
    AppCompatTextView text_start;
    @BindView(R.id.text_end)
    AppCompatTextView text_end;
    @BindView(R.id.text_change_price_val)
    AppCompatTextView text_change_price_val;
    @BindView(R.id.text_refund_price_val)
    AppCompatTextView text_refund_price_val;
    @BindView(R.id.img_coupon)
    ImageView img_coupon;
    @BindView(R.id.text_start_time)
    AppCompatTextView text_start_time;
    @BindView(R.id.lay_change_pirce)
    View lay_change_pirce;
    @BindView(R.id.lay_refund_price)
    View lay_refund_price;
    @BindView(R.id.contact_service)
    SimpleBottom contact_service;
    @BindView(R.id.connectService)
    ConnectServer connectService;
    @BindView(R.id.lay_coupons)
    LinearLayout lay_coupons;
    @BindView(R.id.preToPay)
    View preToPay;
    @BindView(R.id.text_compaint)
    AppCompatTextView text_compaint;
    @BindView(R.id.text_contact)
    AppCompatTextView text_contact;
    @BindView(R.id.preRecycler)
    RecyclerView preRecycler;
    /**
     * Formats month and day with Chinese markers plus 24-hour time; getOrder uses it for the trip
     * time row.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    private PayInfo pay_ = null;
    protected OrderInfo order_ = null;
    /**
     * Starts as an empty bean; onCreate sets its data to "0". It is replaced by the first server
     * coupon or by the picker result, and getCouponInfoForPay only runs once its id is non-null.
     */
    protected CouponData.CouponItemBean selected_coupon = new CouponData.CouponItemBean();
    private Context mContext;
    protected List<OrderPayItemList> orderPayItemLists;
    protected List<OrderPayItemList> orderPayItemLists2;
    protected List<CouponData.CouponItemBean> couponsInfo;
    private PassengerReceiver receiver;
    /**
     * Value of the first fee item of type "2", parsed in getOrder and sent as plusAmount when a
     * coupon is priced; it stays 0 when no such item exists.
     */
    private double fjf = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_balance);
        setBlue();
        setTitle("订单结算");
        setNavBtn(R.mipmap.ic_back_black, 0);
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        mInstance = this;
        // Binding has to come before initView and getOrderInfo, because both touch the bound
        // views.
        ButterKnife.bind(this);
        initView();
        // The order info request is asynchronous, so every amount and the coupon list stay unset
        // until its response reaches getOrder.
        selected_coupon.setData("0");
        getOrderInfo();
        receiver = new PassengerReceiver(new android.os.Handler());
        IntentFilter filter = new IntentFilter(AppConstant.SERVICE_RECEIVER);
        // The receiver is registered without a handler argument, so onReceive runs on the main
        // thread; onDestroy unregisters it.
        registerReceiver(receiver, filter);


    }

    /**
     * Static handle on the live instance, set in onCreate. onDestroy clears it only while it still
     * points to the instance being destroyed, so a newer instance keeps its reference.
     */
    public static TripBalanceActivity mInstance;


    @Override
    protected void HandleTitleBarEvent(TitleBar button, View v) {
        // Only the left title button acts, and it simply closes the screen.
        switch (button) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_cost_rules)
    void priceRule() {
        Intent intent = new Intent(this, CostRulesActivity.class);
        // result is assigned only in getOrder; before the order info loaded there is no restUrl.
        intent.putExtra("restUrl", result == null ? null : result.optJSONObject("data").optString("restUrl"));
        startActivity(intent);
    }


    private boolean showPayBtn() {

        // A missing extra defaults to 20, which counts as payable. This is the same threshold
        // initView and the coupon click use.
        int status = getIntent().getIntExtra("status", 20);
        if (status <= 20) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 初始化按钮
     */
    private void initView() {
        int status = getIntent().getIntExtra("status", 20);
        // Status above 20 switches to read-only detail mode: the pay button and the prepay row are
        // hidden and the title changes. Otherwise autoOrder hands the pay button to PerFormUtil.
        if (status > 20) {
            text_button.setVisibility(View.GONE);
            setTitle("费用明细");
            preToPay.setVisibility(View.GONE);
        } else {
            setTitle("订单结算");
            autoOrder();
        }
    }


    private void autoOrder() {
        // The activity is passed inside a WeakReference, so that reference alone does not keep it
        // reachable after it finishes.
        PerFormUtil.gainInstance().perClickView(AppUtils.random(), text_button, new WeakReference<>(this));
    }

    /**
     * The amount handed to PayActivity. It is set by getOrder, by the coupon pricing request (the
     * amount without coupon) and its response, or by clearing the coupon, whichever ran last.
     */
    private double payAmount;

    @OnClick({R.id.img_coupon, R.id.text_button, R.id.lay_coupons, R.id.text_compaint, R.id.text_contact})
    void click(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.img_coupon:
            case R.id.lay_coupons:
                // The coupon picker opens only in payable states, using the same default of 20 as
                // initView.
                int status = getIntent().getIntExtra("status", 20);
                if (status > 20) {
                    return;
                }
                intent.setClass(mContext, SelectCouponActivity.class);
                // The current coupon list and the selected id go to the picker. Its result comes
                // back under request code 100.
                intent.putExtra("list", (Serializable) couponsInfo);
                intent.putExtra("id", selected_coupon != null ? selected_coupon.getId() : "");
                intent.putExtra("type", 2);
                startActivityForResult(intent, 100);

                break;
            case R.id.text_button:
                //去支付结算
                try {
                    intent.setClass(this, PayActivity.class);
                    // This is whatever value was set last. Before getOrder has run, it is still
                    // the field default 0.
                    intent.putExtra("amount", payAmount);
                    intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                    if (order_ != null) {
                        intent.putExtra("cancelPay", order_.getCancelPay());
                        intent.putExtra("order_type2", order_.getOrder_type2());
                        intent.putExtra("status", order_.getOrder_status());
                        // Only prepay status "1" is flagged to PayActivity. isPrePayOrder also
                        // treats "2" as prepay, but that status is not flagged here.
                        if (order_.getPrePayStatus().equals("1")) {
                            intent.putExtra("prePayOrder", "1");
                        }
                    }
                    if (selected_coupon != null) {
                        intent.putExtra("coupon_id", selected_coupon.getId());
                    }
                    // Both enterprise values come from getOrder; the amount string stays null
                    // until a response carries a non-empty value.
                    intent.putExtra("enterpriseUseable", enterpriseUseable);
                    intent.putExtra("enterprisePayAmount", enterprisePayAmountStr);
                    // A RESULT_OK from PayActivity makes onActivityResult close this screen.
                    startActivityForResult(intent, REQUEST_CODE_PAY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.text_compaint:
                // The complaint data is the OrderInfo passed in the intent, not order_ from the
                // server, so its complaint status is the one from when the screen opened. Status 0
                // opens the feedback form, statuses 1 to 3 show a toast, and any other value does
                // nothing.
                OrderInfo orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
                if (orderInfo != null) {
                    if (orderInfo.getComplaintStatus() == 0) {
                        Intent intentFeed = new Intent(this, FeedBackActivity.class);
                        intentFeed.putExtra("type", 1);
                        intentFeed.putExtra("order_id", getIntent().getStringExtra("orderId"));
                        intentFeed.putExtra("complainDriver", "1");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
                        // A start time of 0 means the trip has no start time yet, so the
                        // appointment time is shown instead.
                        if (orderInfo.getStart_time() == 0) {
                            intentFeed.putExtra("startTime", simpleDateFormat.format(orderInfo.getAppointment_time()));
                        } else {
                            intentFeed.putExtra("startTime", simpleDateFormat.format(orderInfo.getStart_time()));
                        }
                        intentFeed.putExtra("startPoint", orderInfo.getStart_poinit());
                        intentFeed.putExtra("endPoint", orderInfo.getEnd_point());
                        intentFeed.putExtra("complainDriver", "1");
                        startActivity(intentFeed);
                    } else if (orderInfo.getComplaintStatus() == 1) {
                        // 已投诉
                        ToastHelper.showToast("您已投诉该订单，正在受理...");
                    } else if (orderInfo.getComplaintStatus() == 2) {
                        // 投诉被受理
                        ToastHelper.showToast("您对该订单的投诉已被受理，请您耐心等待解决结果。");
                    } else if (orderInfo.getComplaintStatus() == 3) {
                        // 已解决
                        ToastHelper.showToast("您对该订单的投诉已解决。");
                    }
                }

                break;
            case R.id.text_contact:
                // The callback is set again on each click before the panel opens; it leads to the
                // phone dialog.
                connectService.setCommonServiceCallBack(new ServiceCallBack() {
                    @Override
                    public void contactService() {
                        showServicePhoneDialog();
                    }
                });
                connectService.setTitle("客服咨询");
                connectService.showView();
                break;
        }
    }

    protected boolean mayRequestContacts() {
        // Below API 23 the permission is granted at install time. From API 23 on, issuing the
        // request returns false, so the dial action is skipped and the user has to tap again after
        // granting. Code 100 also appears as the coupon request code, but permission results
        // arrive in onRequestPermissionsResult, not in onActivityResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
        return false;
    }

    /**
     * 显示客服电话弹窗
     */
    private void showServicePhoneDialog() {
        CallBottomDialog dialog = new CallBottomDialog(this);
        // The dialog is dismissed only after the dialer has been started; when the permission is
        // missing it stays open.
        dialog.setCallBack(v -> {
            // 拨打电话
            if (!mayRequestContacts()) {
                return;
            }
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + LocationApplication.server_phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            dialog.dismiss();
        }).builder(true).hideAll();
        dialog.setNumber(LocationApplication.server_phone, true);
        dialog.show();
    }

    /**
     * Runs only when a coupon with an id is selected, and reads pay_, so order info must already
     * be parsed. Until the server returns the payable amount and the discount, the amount without
     * coupon stands. On an error code the message is shown. Network errors change nothing more.
     */
    public void getCouponInfoForPay(double plusAmount) {
        if (selected_coupon != null && selected_coupon.getId() != null) {
            // Prepay orders show prePayOrderAmount and others show pay_amount, until the server's
            // discounted figure replaces it.
            payAmount = isPrePayOrder() ? pay_.getPrePayOrderAmount() : pay_.getPay_amount();
            text_pay.setText(AppUtils.formatMoney(payAmount));
            HashMap<String, String> params = new HashMap<>();
            params.put("orderId", getIntent().getStringExtra("orderId"));
            params.put("couponId", selected_coupon.getId());
            // The full order amount and the extra fee go to the server, which works out the
            // discount and the amount still to pay.
            params.put("amount", String.valueOf(pay_.getOrder_amount()));
            params.put("plusAmount", String.valueOf(plusAmount));
            VolleyRequestUtil.RequestPost(mContext, "https://app.ridehub.example/rest/api/user/getCouponInfoForPay",
                    "", params, new VolleyListenerInterface(this) {
                        @Override
                        public void onMySuccess(JSONObject result) {
                            if (result.optInt("errorCode") == 0) {
                                payAmount = result.optJSONObject("data").optDouble("payAmount");
                                text_pay.setText(AppUtils.formatMoney(payAmount));
                                text_coupon.setText("-" + AppUtils.formatMoney(result.optJSONObject("data").optDouble("discount")) + "元");
                            } else {
                                ToastHelper.showToast(result.optString("message"));
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {

                        }
                    });


        }
    }

    private void judgeData() {
        // This only continues once a successful response has been stored by getOrderInfo.
        if (orderInfoResult != null) {
            getOrder(orderInfoResult);
        }
    }

    /**
     * Latest response whose errorCode was 0; judgeData hands it to getOrder.
     */
    private JSONObject orderInfoResult;

    /**
     * Filled only when the response data holds a tabCarGroup key.
     */
    private TshareCarGroup tshareCarGroup;

    private void getOrderInfo() {
        // The loading view is dismissed on both success and network error, so it cannot stay on
        // screen after either callback.
        loading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", getIntent().getStringExtra("orderId"));
        VolleyRequestUtil.RequestPost(mContext, "https://app.ridehub.example/rest/api/travel/mobile/getOrderInfo", "", params, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                dismissLoading();
                try {
                    // getInt throws when errorCode is missing, and the outer catch absorbs that. A
                    // non-zero code leaves the screen unchanged.
                    if (result.getInt("errorCode") == 0) {
                        orderInfoResult = result;
                        try {
                            if (result.optJSONObject("data").has("tabCarGroup")) {
                                tshareCarGroup = new Gson().fromJson(result.optJSONObject("data").optString("tabCarGroup"), TshareCarGroup.class);
                            }
                            judgeData();
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Copy of the parsed response, kept so that priceRule can read restUrl.
     */
    private JSONObject result;

    private boolean isPrePayOrder() {
        // Status "1" or "2" marks a prepaid order. A null order_ counts as not prepaid.
        return order_ != null && (order_.getPrePayStatus().equals("1") || order_.getPrePayStatus().equals("2"));
    }

    /**
     * 费用明细
     *
     * @param result
     */
    private void getOrder(JSONObject result) {
        try {
            // Stored first, so priceRule can find restUrl even if parsing fails further down.
            this.result = result;
            String tabPay = result.optJSONObject("data").optString("tabPay");
            String tabOrder = result.optJSONObject("data").optString("tabOrder");
            String orderPayItemListJson = result.optJSONObject("data").optString("orderPayItemList");
            String orderPayItemListJson2 = result.optJSONObject("data").optString("orderPayItemList2");
            // optInt gives 0 when the key is missing.
            enterpriseUseable = result.optJSONObject("data").optInt("enterpriseUseable");
            // An empty value leaves any earlier amount string unchanged.
            if (!TextUtils.isEmpty(result.optJSONObject("data").optString("enterprisePayAmount"))) {
                enterprisePayAmountStr = AppUtils.setDouble(result.optJSONObject("data").optString("enterprisePayAmount"));
            }
            orderPayItemLists = new Gson().fromJson(orderPayItemListJson, new TypeToken<List<OrderPayItemList>>() {
            }.getType());
            // setPrePayData null-checks the second list before showing it.
            if (orderPayItemListJson2 != null) {
                orderPayItemLists2 = new Gson().fromJson(orderPayItemListJson2, new TypeToken<List<OrderPayItemList>>() {
                }.getType());
            }
            order_ = new Gson().fromJson(tabOrder, OrderInfo.class);
            pay_ = new Gson().fromJson(tabPay, PayInfo.class);

            if (order_ != null) {

                text_start.setText(order_.getStart_poinit());
                text_end.setText(order_.getEnd_point());
                // Prepaid orders show only the appointment time. Others show the start time, then
                // " - ", then the end time in HH:mm, for example the start followed by " - 15:40".
                if (isPrePayOrder()) {
                    text_start_time.setText(simpleDateFormat.format(new Date(order_.getAppointment_time())));
                } else {
                    String ettime = " - " + TimeUtils.getTime(order_.getEnd_time(), "HH:mm");
                    text_start_time.setText(simpleDateFormat.format(new Date(order_.getStart_time())).concat(ettime));
                }
                if (isPrePayOrder()) {
                    setPrePayData();
                    // For prepaid orders the coupon row appears only when order status is 1.
                    // Refund and price-change rows are always hidden for them.
                    if (order_.getOrder_status() == 1) {
                        lay_coupons.setVisibility(View.VISIBLE);
                    } else {
                        lay_coupons.setVisibility(View.GONE);
                    }
                    lay_refund_price.setVisibility(View.GONE);
                    lay_change_pirce.setVisibility(View.GONE);
                } else {
                    preToPay.setVisibility(View.GONE);
                    preRecycler.setVisibility(View.GONE);
                    lay_coupons.setVisibility(View.VISIBLE);
                    // The refund row appears only when refundStatus is 1, and it shows the
                    // refunded money.
                    if (order_.getRefundStatus() == 1) {
                        text_refund_price_val.setText(AppUtils.formatMoney(order_.getRefundMoney()) + "元");
                        lay_refund_price.setVisibility(View.VISIBLE);
                    } else {
                        lay_refund_price.setVisibility(View.GONE);
                    }
                }

            }

            if (pay_ != null) {
                if (!isPrePayOrder()) {
                    // A non-empty change flag means the price was changed, so the old order amount
                    // is shown beside the new cost.
                    if (TextUtils.isEmpty(pay_.getChangePriceFlag())) {
                        lay_change_pirce.setVisibility(View.GONE);
                    } else {
                        lay_change_pirce.setVisibility(View.VISIBLE);
                        text_change_price_val.setText(AppUtils.formatMoney(pay_.getOld_order_amount()) + "元");
                    }
                }

                text_cost.setText(AppUtils.setDouble(String.valueOf(pay_.getOrder_amount())) + "元");
            }
            TripBalanceAdapter adapter;
            // optString returns "" rather than null for a missing key, and Gson yields null for it,
            // so the parsed list is checked.
            if (orderPayItemLists != null) {
                adapter = new TripBalanceAdapter(orderPayItemLists, getApplicationContext());
                AppUtils appUtils = new AppUtils();
                appUtils.setRecycler(adapter, recycle_trip_blance, 1, 0, -1);
                // Only the first item of type "2" is used. A value that does not parse as a number
                // throws, and the outer catch then skips the rest of this method.
                for (int i = 0; i < orderPayItemLists.size(); i++) {
                    if (orderPayItemLists.get(i).getType().equals("2")) {
                        fjf = Double.parseDouble(orderPayItemLists.get(i).getValue());
                        break;
                    }
                }

            }
            couponsInfo = new Gson().fromJson(result.optJSONObject("data").optString("tabCouponList"), new TypeToken<List<CouponData.CouponItemBean>>() {
            }.getType());
            // Status above 35 shows final totals with no coupon. Status from 25 to 35 shows the
            // settled amounts and discount. Below 25 the order is still being priced. For example,
            // status 30 takes the settled branch and status 20 takes the pricing branch.
            if (getIntent().getIntExtra("status", 20) <= 35) {
                if (getIntent().getIntExtra("status", 20) >= 25) {


                    if (pay_ != null) {
                        img_coupon.setVisibility(View.GONE);
                        text_cost.setText(AppUtils.setDouble(String.valueOf(pay_.getOrder_amount())) + "元");
                        if (isPrePayOrder()) {
                            // For prepaid orders the total is the remaining payment plus the
                            // prepaid part: 12.5 plus 30 gives 42.5.
                            payAmount = pay_.getPay_amount() + pay_.getPrePayAmount();
                            text_pay.setText(AppUtils.formatMoney(pay_.getPay_amount() + pay_.getPrePayAmount()));
                        } else {
                            payAmount = pay_.getPay_amount();
                            text_pay.setText(AppUtils.setDouble(String.valueOf(pay_.getPay_amount())));
                        }
                        text_coupon.setText("-" + pay_.getDiscount() + "元");
                    }


                } else {
                    if (order_.getPrePayStatus().equals("2")) {

                        // Prepay status "2" shows the combined total. A positive pay_amount is the
                        // balance still due: it becomes payAmount and is shown in the prepay row.
                        // With no positive balance, payAmount is left unchanged.
                        text_pay.setText(AppUtils.formatMoney(pay_.getPay_amount() + pay_.getPrePayAmount()));
                        if (pay_.getPay_amount() > 0) {
                            payAmount = pay_.getPay_amount();
                            preToPay.setVisibility(View.VISIBLE);

                            text_pre_to_pay.setText(AppUtils.formatMoney(pay_.getPay_amount()));
                        } else {
                            preToPay.setVisibility(View.GONE);
                        }
                    } else {
                        if (couponsInfo != null && couponsInfo.size() > 0) {
                            img_coupon.setVisibility(View.VISIBLE);
                            // The first server coupon is preselected and priced at once, with fjf
                            // added as the extra fee.
                            selected_coupon = couponsInfo.get(0);
                            getCouponInfoForPay(fjf);
                        } else {
                            // With no coupons the uncouponed amount stands as payAmount, and the
                            // coupon image stays visible so the picker can still be opened.
                            text_coupon.setText("暂无可用优惠券");
                            img_coupon.setVisibility(View.VISIBLE);
                            if (isPrePayOrder()) {
                                payAmount = pay_.getPrePayOrderAmount();
                                text_pay.setText(AppUtils.formatMoney(pay_.getPrePayOrderAmount()));
                            } else {
                                payAmount = pay_.getPay_amount();
                                text_pay.setText(AppUtils.setDouble(String.valueOf(pay_.getPay_amount())));
                            }

                        }
                    }

                }
            } else {
                // Status above 35 only displays totals. payAmount is not set here, since initView
                // already hid the pay button.
                img_coupon.setVisibility(View.GONE);
                if (isPrePayOrder()) {
                    text_pay.setText(AppUtils.formatMoney(pay_.getPay_amount() + pay_.getPrePayAmount()));
                } else {
                    text_pay.setText(AppUtils.setDouble(String.valueOf(pay_.getPay_amount())));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String enterprisePayAmountStr;

    //预付订单费用明细
    private void setPrePayData() {

        if (orderPayItemLists2 != null) {
            preRecycler.setVisibility(View.VISIBLE);
            TripBalancePreAdapter adapter = new TripBalancePreAdapter(orderPayItemLists2, getApplicationContext());
            AppUtils appUtils = new AppUtils();
            appUtils.setRecycler(adapter, preRecycler, 1, 0, -1);
        }
    }

    private int enterpriseUseable;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful payment, the screen switches to detail mode, returns OK to its caller
        // and closes.
        if (requestCode == REQUEST_CODE_PAY && resultCode == RESULT_OK) {
            text_button.setVisibility(View.GONE);
            setTitle("费用明细");
            // The result intent is built for TravelActivity2_3 and passed back as the result data.
            setResult(RESULT_OK, new Intent(this, TravelActivity2_3.class));
            finish();
        } else if (requestCode == 100 && data != null) {
            // The picker returns a coupon without an id when the coupon is cleared. That resets
            // the discount to 0 and restores the uncouponed amount; a coupon with an id is priced
            // by the server.
            if (data.getSerializableExtra("coupon") != null) {
                selected_coupon = (CouponData.CouponItemBean) data.getSerializableExtra("coupon");
                if (TextUtils.isEmpty(selected_coupon.getId())) {
                    text_coupon.setText("-" + AppUtils.formatMoney(0.0) + "元");
                    if (isPrePayOrder()) {
                        payAmount = pay_.getPrePayOrderAmount();
                        text_pay.setText(AppUtils.formatMoney(pay_.getPrePayOrderAmount()));
                    } else {
                        payAmount = pay_.getPay_amount();
                        text_pay.setText(AppUtils.formatMoney(pay_.getPay_amount()));
                    }

                } else {
                    getCouponInfoForPay(fjf);
                }
            }
        }
    }


    /**
     * Synchronized on the activity, so broadcasts are handled one at a time.
     */
    private synchronized void dealBroadcast(Context context, Intent intent) {
        Object msgObject = intent.getExtras().get("type");
        String baseMsg = intent.getStringExtra("baseMsg");
        LogUtils.e("dealBroadcast====msg===" + baseMsg);
        // Broadcasts without a type are ignored.
        if (msgObject == null || context == null) {
            return;
        }
        MsgType msgType = (MsgType) msgObject;
        switch (msgType) {
            case ORDER_DISPATCH_MISS:
                OrderDisMissMsg orderDisMissMsg = new Gson().fromJson(baseMsg, new TypeToken<OrderDisMissMsg>() {
                }.getType());
                // Dispatch-miss messages for other orders are ignored; only this screen's own
                // order closes it.
                if (!orderDisMissMsg.getOrderId().equals(getIntent().getStringExtra("orderId"))) {
                    return;
                }
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The comparison keeps an older instance being destroyed from clearing a newer instance's
        // reference.
        if (mInstance == this) {
            mInstance = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Forwards each broadcast matching the SERVICE_RECEIVER filter to dealBroadcast. The handler
     * passed to its constructor is stored in mHandler.
     */
    class PassengerReceiver extends BroadcastReceiver {

        private final android.os.Handler mHandler;

        public PassengerReceiver(android.os.Handler handler) {
            super();
            this.mHandler = handler;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            dealBroadcast(context, intent);
        }
    }
}
