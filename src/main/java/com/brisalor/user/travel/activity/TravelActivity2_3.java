/*
 * Trip screen for one order, driven by TravelPresenter. The activity gives the presenter the map
 * presenter and itself as callback, asks it to load the order, and receives each result in
 * gainOrderData, which pushes the JSON to the prepay bar and the state panel. While the screen is
 * in front, the order loads on resume and is then re-polled on a timer that ends once the status
 * reaches 25 or the activity pauses. Button actions from the panel, the prepay bar and the service
 * view come back through the implemented callbacks. They open other screens, dialogs or the
 * dialer, or send requests through the presenter.
 */
package com.brisalor.user.travel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.moudle.Gps;
import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.CostRulesActivity;
import com.brisalor.user.activity.appointment.TripBalanceActivity;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.activity.person.feedback.FeedBackActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CancelTags;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.module.CancelSelector;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.util.WxServiceUtil;
import com.brisalor.user.view.CallBottomDialog;
import com.brisalor.user.view.ConnectServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Ride-hailing trip screen (extra "orderId"): map, prepay bar and state panel of one order, and the
 * actions behind their buttons.
 */
public class TravelActivity2_3 extends BaseActivity implements TravelPresenter.Callback, TravelStateView.Callback,
        TravelViewPresenter.CommonServiceCallBack, TravelPrePayTipView.Callback, TravelPresenter.CancelOrderCallback {
    /**
     * Request code shared by the prepay and fee-detail screens; onActivityResult takes no action
     * on it.
     */
    static final int REQUEST_PAY = 2001;
    /**
     * Request code of the end-point search; its result triggers the change-end request.
     */
    static final int REQUEST_END = 2002;
    private TextureMapView mapView;
    private AMapPresenter aMapPresenter;
    TravelStateView travelStateView;
    TravelPrePayTipView prePayTipView;
    ConnectServer connectService;
    TravelPresenter travelPresenter;
    private String orderId;
    /**
     * Last order JSON from gainOrderData, null until the first answer; the driver's phone and the
     * rules URL are read from it.
     */
    private JSONObject orderData;
    /**
     * Starts true and only unAbleMessage turns it off; nothing here turns it back on.
     */
    private boolean ableMessage = true;
    /** while in front, an order not yet paid or cancelled (below 25) is read again every few seconds */
    static final long RELOAD_MS = 5000;
    /**
     * Uses the main looper, so reload runs on the UI thread together with the views it updates.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself only while the status stays below 25. Once the status reaches 25
            // the chain ends, and only a new onResume starts it again.
            if (travelPresenter.getOrderStatus() < 25) {
                loadOrder(false);
                handler.postDelayed(this, RELOAD_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel);
        setTitle("行程");
        setNavBtn(R.mipmap.ic_back_black, 0);
        orderId = getIntent().getStringExtra("orderId");
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        aMapPresenter = new AMapPresenter(aMap);
        travelStateView = findViewById(R.id.travelStateView);
        prePayTipView = findViewById(R.id.prePayTipView);
        connectService = findViewById(R.id.connectService);
        travelStateView.setCallback(this);
        travelStateView.setCommonServiceCallBack(this);
        prePayTipView.setCallback(this);
        // Created last, after the views have their callbacks, and bound to the activity's
        // lifecycle.
        travelPresenter = new TravelPresenter(getLifecycle(), aMapPresenter, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Loads at once with isResumeQuery true; the first timed reload follows RELOAD_MS later
        // with false.
        loadOrder(true);
        handler.postDelayed(reload, RELOAD_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending reload here ends polling while the screen is hidden; otherwise the
        // chain would keep loading in the background.
        handler.removeCallbacks(reload);
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        travelStateView.destory();
        // Stops the trip's location service when the screen is destroyed, as isCanceled also does.
        travelPresenter.stopLocationSendService();
        mapView.onDestroy();
    }

    private void loadOrder(boolean isResumeQuery) {
        // Passes the state panel's current height, which is 0 before its first layout pass.
        travelPresenter.initData(orderId, "TravelActivity2_3", isResumeQuery, travelStateView.getHeight());
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the end-point search result is handled; a cancelled search, or one without data,
        // changes nothing.
        if (requestCode == REQUEST_END && resultCode == RESULT_OK && data != null) {
            // The picked coordinates go through AMapPresenter.gd2BdLng, and the request takes the
            // getWgLat and getWgLon values of the result together with the place name.
            Gps end = AMapPresenter.gd2BdLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
            travelPresenter.changeEndAddressReq(orderId, end.getWgLat(), end.getWgLon(), data.getStringExtra("position"), travelStateView.getHeight());
        }
    }

    // TravelPresenter.Callback

    @Override
    public void gainOrderData(JSONObject data, boolean isResumeQuery) {
        // Stored before the views are updated, so handlers that read orderData see this answer.
        orderData = data;
        prePayTipView.setData(data);
        travelStateView.setData(data);
        int status = travelPresenter.getOrderStatus();
        // The driver's track is fetched for statuses 5 to 20 inclusive: 5 and 20 fetch it, 4 and
        // 21 do not.
        if (status >= 5 && status <= 20) {
            travelPresenter.getDriverTrack(orderId);
        }
        // Cancel reasons are fetched while none are cached and the status is below 20; as long as
        // getCancelTags stays null, each later load asks again.
        if (travelPresenter.getCancelTags() == null && status < 20) {
            travelPresenter.queryCancelTags();
        }
    }

    @Override
    public void changeEndSended() {
    }

    @Override
    public boolean drawHistoryTrack(ArrayList<LatLng> trackList, boolean hasEnd) {
        aMapPresenter.drawTrack(trackList);
        // Draws the track and returns hasEnd unchanged.
        return hasEnd;
    }

    @Override
    public boolean isChauffer() {
        return travelStateView.isChauffeur(travelPresenter.getOrderInfo());
    }

    @Override
    public Activity gainActivity() {
        return this;
    }

    // TravelStateView.Callback

    @Override
    public void isShowDriverMarker(boolean isShowDriver) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void callDriver(String phone) {
        // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
        // permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @Override
    public void isCanceled() {
        travelPresenter.stopLocationSendService();
    }

    @Override
    public void showMoreService(List<ServiceType> list) {
        // Names are built in list order, so the tapped index maps back to the same ServiceType.
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getShowName();
        }
        new AlertDialog.Builder(this).setTitle(R.string.more)
                .setItems(names, (d, which) -> travelStateView.travelViewPresenter.setCommandByService(list.get(which), this))
                .show();
    }

    @Override
    public void showOnArrived() {
    }

    @Override
    public void showDriverEndUi() {
    }

    @Override
    public void mapShowWaitOrderUI() {
        aMapPresenter.moveTo(travelPresenter.getStartLatlng());
    }

    @Override
    public void showOnTravelUi() {
    }

    @Override
    public void toPay() {
        toFeeDetail();
    }

    @Override
    public void toEvaluation() {
        // Row 0 is five stars, so 5 - which turns the tapped row into the level: row 0 gives 5,
        // row 4 gives 1.
        String[] levels = {"5星", "4星", "3星", "2星", "1星"};
        new AlertDialog.Builder(this).setTitle("评价司机")
                .setItems(levels, (d, which) -> sendEvaluation(5 - which))
                .show();
    }

    private void sendEvaluation(int level) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("level", String.valueOf(level));
        VolleyRequestUtil.RequestPost(this, "https://app.mobility.example/rest/api/travel/mobile/setUserEvaluation", "", params,
                new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        // An errorCode of 0 counts as success and any other code shows the
                        // server's message; either way the order is reloaded.
                        ToastHelper.showToast(result.optInt("errorCode") == 0 ? "评价成功" : result.optString("message"));
                        loadOrder(false);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // A network failure shows a generic warning and leaves the order as it
                        // was.
                        ToastHelper.showNetWarn();
                    }
                });
    }

    @Override
    public void hideWaitOrderMark() {
    }

    @Override
    public void setTopTitle(String orderStatusText) {
        // An empty or null status text keeps the current title.
        if (!TextUtils.isEmpty(orderStatusText)) {
            setTitle(orderStatusText);
        }
    }

    @Override
    public void setShowAtSameTimeState(int orderStatus) {
    }

    @Override
    public void toFeeDetail() {
        Intent intent = new Intent(this, TripBalanceActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("status", travelPresenter.getOrderStatus());
        intent.putExtra("orderInfo", travelPresenter.getOrderInfo());
        // onActivityResult does not handle REQUEST_PAY; the order refreshes through onResume when
        // this screen comes back to the front.
        startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    public void unAbleMessage() {
        ableMessage = false;
    }

    // TravelViewPresenter.CommonServiceCallBack

    @Override
    public boolean isAbleMessage() {
        return ableMessage;
    }

    @Override
    public void showCancelOrder() {
        // When the reasons or the order info are not loaded yet, the cancel request goes out at
        // once with a null reason and no confirmation dialog.
        CancelTags cancelTags = travelPresenter.getCancelTags();
        OrderInfo info = travelPresenter.getOrderInfo();
        if (cancelTags == null || cancelTags.getData() == null || info == null) {
            setCancelOrder(null);
            return;
        }
        // The presenter picks the dialog text from the order's status, type and pickup flag and
        // from the cancel data.
        String words = travelPresenter.gainSaveWords(info.getOrder_status(), info.getOrder_type(), info.getGotoPickUp(), cancelTags.getData());
        new AlertDialog.Builder(this).setTitle("确定取消订单吗？").setMessage(words)
                .setPositiveButton("继续取消", (d, w) -> chooseCancelReason(cancelTags.getData().getCancelSelectors()))
                .setNegativeButton("暂不取消", null)
                .show();
    }

    private void chooseCancelReason(List<CancelSelector> reasons) {
        // A null or empty reason list also cancels with a null reason and skips the choice.
        if (reasons == null || reasons.isEmpty()) {
            setCancelOrder(null);
            return;
        }
        String[] names = new String[reasons.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = reasons.get(i).getContent();
        }
        new AlertDialog.Builder(this).setTitle("请选择取消原因")
                .setItems(names, (d, which) -> setCancelOrder(reasons.get(which)))
                .show();
    }

    private void setCancelOrder(CancelSelector reason) {
        // The activity is the CancelOrderCallback, so the answer arrives in cancelOrderSuccess or
        // cancelOrderFail.
        travelPresenter.setCancelOrder(reason, orderId, this);
    }

    @Override
    public void cancelOrderFail() {
    }

    @Override
    public void cancelOrderSuccess() {
        // Reloads so that the panels show the order's new status.
        loadOrder(false);
    }

    @Override
    public void showServiceChoiceDialog() {
        // Set again on every show; the choice made in the service view leads to the phone dialog.
        connectService.setCommonServiceCallBack(this::toTelService);
        connectService.showView();
    }

    @Override
    public void toCall110() {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:110")));
    }

    @Override
    public void toShare() {
        // The callback opens a web page with the share data and tells it to show its share action.
        travelPresenter.getShareTripData(orderId, shareData -> {
            Intent intent = new Intent(this, CommonWebActivity.class);
            intent.putExtra("url", shareData.getRestUrl());
            intent.putExtra("msgTitle", shareData.getTitle());
            intent.putExtra(CommonWebActivity.EXTRA_SHOW_SHARE, true);
            intent.putExtra(CommonWebActivity.EXTRA_SHARE_DATA, shareData);
            startActivity(intent);
        });
    }

    @Override
    public void toTelService() {
        CallBottomDialog dialog = new CallBottomDialog(this);
        // The click handler dials server_phone and then dismisses the dialog.
        dialog.setCallBack(v -> {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + LocationApplication.server_phone)));
            dialog.dismiss();
        }).builder(true).hideAll();
        dialog.setNumber(LocationApplication.server_phone, true);
        dialog.show();
    }

    @Override
    public void toOnlineService() {
        new WxServiceUtil().openCustomerServiceChat();
    }

    @Override
    public void toChangeEnd() {
        Intent intent = new Intent(this, SelectPositionActivity.class);
        // type 1 opens the search in end-point mode; the pick comes back under REQUEST_END.
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQUEST_END);
    }

    @Override
    public void toComplaint(boolean isComplaint) {
        OrderInfo info = travelPresenter.getOrderInfo();
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("order_id", orderId);
        intent.putExtra("complainDriver", isComplaint ? "1" : "0");
        if (info != null) {
            // When start_time is 0 the appointment time is used instead; format treats the long as
            // epoch milliseconds.
            long time = info.getStart_time() == 0 ? info.getAppointment_time() : info.getStart_time();
            intent.putExtra("startTime", new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(time));
            intent.putExtra("startPoint", info.getStart_poinit());
            intent.putExtra("endPoint", info.getEnd_point());
        }
        startActivity(intent);
    }

    @Override
    public void toSendMessage(boolean isAble) {
        if (!isAble) {
            ToastHelper.showToast("当前订单不能发送消息");
            return;
        }
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + gainDriverPhone())));
    }

    @Override
    public void connectDriver() {
        callDriver(gainDriverPhone());
    }

    private String gainDriverPhone() {
        // Reads driverTabUser.phone from the last order JSON; a missing order, object or field
        // gives an empty string.
        JSONObject driver = orderData == null ? null : orderData.optJSONObject("driverTabUser");
        return driver == null ? "" : driver.optString("phone");
    }

    @Override
    public int getOrderStatus() {
        return travelPresenter.getOrderStatus();
    }

    @Override
    public String gainDriverId() {
        OrderInfo info = travelPresenter.getOrderInfo();
        // Returns an empty string while the presenter has no order info yet.
        return info == null ? "" : info.getDriver_id();
    }

    @Override
    public String getPsgComplaintId() {
        return orderId;
    }

    // TravelPrePayTipView.Callback

    @Override
    public void toPrePayOrder(double money, String couponId) {
        // The amount and coupon come from the prepay bar; the result returns under REQUEST_PAY.
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("amount", money);
        intent.putExtra("orderId", orderId);
        intent.putExtra("coupon_id", couponId);
        intent.putExtra("prePayOrder", "1");
        intent.putExtra("status", travelPresenter.getOrderStatus());
        startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    public void toPrePayRule(OrderInfo orderInfo) {
        Intent intent = new Intent(this, CostRulesActivity.class);
        // The rules URL comes from the last order JSON and is null before the order has loaded.
        intent.putExtra("restUrl", orderData == null ? null : orderData.optString("restUrl"));
        startActivity(intent);
    }

    @Override
    public void toCancelOrder() {
        // Runs the same confirm-and-reason flow as the state panel's cancel.
        showCancelOrder();
    }

    @Override
    public void showPrePayRoute() {
        // Moves the map to the order's start point, as mapShowWaitOrderUI does.
        aMapPresenter.moveTo(travelPresenter.getStartLatlng());
    }
}
