/*
 * Backs the trip screen with network calls and order rules. Order detail and share data are
 * fetched by POST to HOST plus a Urls path and handed back through small callback interfaces.
 * Bottom-panel buttons are chosen from the order status, showPay and showEva decide which action
 * row applies, and one CountDownTimer shows the remaining payment time. startCountTimeDown
 * replaces any running timer, and the owner must call stopCountTimeDown when its screen goes away.
 */
package com.brisalor.user.activity.intercity.activity;

import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.travel.module.InterOrderInfo;
import com.brisalor.user.travel.module.InterPassengerOrderDetailGen2;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 跨城行程：订单详情、底部按钮、支付倒计时、行程分享
 */
public class Inter2_4TravelPresenter {
    /**
     * Prefix joined with every Urls path used here.
     */
    private static final String HOST = "https://api.example/rest/api";
    /**
     * Holds at most one running timer; null when none runs.
     */
    private CountDownTimer countDownTimer;

    public void getPassengerOrderDetial(String orderId, String tag, OrderDetailCallback cb) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Uses the application context, so the request is not bound to an activity; the tag is
        // handed to VolleyRequestUtil unchanged.
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), HOST + Urls.GET_PASSENGER_ORDER_DETAIL_GEN2, tag, params,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        InterPassengerOrderDetailGen2 detail = JsonUtils.fromJsonToO(result.toString(), InterPassengerOrderDetailGen2.class);
                        // Success needs a parsed body, errorCode 0 and non-null data; anything
                        // else toasts the server message and reports null.
                        if (detail != null && detail.getErrorCode() == 0 && detail.getData() != null) {
                            cb.gainOrderDetail(detail, detail.getMessage());
                        } else {
                            ToastHelper.showToast(result.optString("message"));
                            cb.gainOrderDetail(null, result.optString("message"));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                        // Network errors also report null with an empty message, so every outcome
                        // calls the callback once.
                        cb.gainOrderDetail(null, "");
                    }
                });
    }

    /**
     * 按订单状态给出三个底部按钮和“更多”里的服务
     */
    public void getBtnSettingByOrder(int orderStatus, BottomCallback cb) {
        List<ServiceType> list;
        List<ServiceType> more = new ArrayList<>();
        // Status 1 has no "more" list; 5 and 10 share one setup; every status not listed falls to
        // default.
        switch (orderStatus) {
            case 1:
                list = types("取消订单", "联系客服", "发消息");
                break;
            case 5:
            case 10:
                list = types("打给司机", "取消订单", "发消息");
                more = types("分享行程", "联系客服", "投诉", "一键报警");
                break;
            case 15:
                list = types("打给司机", "分享行程", "一键报警");
                more = types("联系客服", "投诉", "发消息");
                break;
            default:
                list = types("联系客服", "投诉", "分享行程");
                // In the default case the share button is shown but disabled.
                list.get(2).setState(ServiceType.Type.UN_ABLE);
                // Only status 20 with an error completion marks the complaint button as not
                // choosable.
                if (orderStatus == 20 && cb.isErrorComplete()) {
                    list.get(1).setState(ServiceType.Type.UN_CHOICE);
                }
                break;
        }
        // The "more" entry exists only when there are extra services.
        ServiceType moreService = more.isEmpty() ? null
                : new ServiceType(ServiceType.Type.CHOICE, R.mipmap.more_service_unable, R.mipmap.more_service_able, "更多");
        List<ServiceType> all = new ArrayList<>(list);
        all.addAll(more);
        // Without "more", all equals the three buttons, e.g. status 1 passes cancel, service and
        // message; with it, only the extra services go, e.g. status 15 passes service, complaint
        // and message.
        cb.getBtnSetting(list, moreService, moreService == null ? all : more);
    }

    private List<ServiceType> types(String... names) {
        List<ServiceType> list = new ArrayList<>();
        for (String name : Arrays.asList(names)) {
            // Every entry starts choosable with icon ids of 0.
            list.add(new ServiceType(ServiceType.Type.CHOICE, 0, 0, name));
        }
        return list;
    }

    public boolean showPay(InterOrderInfo o) {
        // Payment shows only for status 1, not in appointment, and either a passenger order or a
        // goods order whose driver flag is 3.
        return o.getOrderStatus() == 1 && o.getInAppointment() == 0
                && (o.getIsGoodsOrder() == 0 || o.getDriverConfirmGoodsFlag() == 3);
    }

    public boolean showEva(InterOrderInfo o) {
        // Rating is offered only for status 20.
        return o.getOrderStatus() == 20;
    }

    /**
     * 到 payOverTime 为止每秒刷新剩余支付时间
     */
    public void startCountTimeDown(InterOrderInfo o, AppCompatTextView tv) {
        // Cancelling first keeps a single timer writing into the text view.
        stopCountTimeDown();
        // payOverTime is parsed as epoch milliseconds and throws if not numeric; a deadline
        // already past gives a non-positive length, and the timer goes straight to onFinish.
        long left = Long.parseLong(o.getPayOverTime()) - System.currentTimeMillis();
        countDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 125000 ms left gives s = 125, shown as 02:05.
                long s = millisUntilFinished / 1000;
                tv.setText(String.format("请在%02d:%02d内完成支付", s / 60, s % 60));
            }

            @Override
            public void onFinish() {
                // Shown once the timer runs out, replacing the last tick's text.
                tv.setText("支付已超时");
            }
        }.start();
    }

    public void stopCountTimeDown() {
        // Does nothing when no timer runs, so repeated calls have no effect.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void getShareTripData(String orderId, ShareDataCallback cb) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), HOST + Urls.URL_INTERCITY_SHARETRAVEL, "", params,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        // Needs errorCode 0 and a data object; otherwise only a toast is shown and
                        // the callback is never called.
                        if (result.optInt("errorCode") == 0 && result.optJSONObject("data") != null) {
                            cb.gainShareData(JsonUtils.fromJsonToO(result.optString("data"), ShareData.class));
                        } else {
                            ToastHelper.showToast(result.optString("message"));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                    }
                });
    }

    /**
     * Receives the detail, or null when the request failed.
     */
    public interface OrderDetailCallback {
        void gainOrderDetail(InterPassengerOrderDetailGen2 data, String msg);
    }

    /**
     * getBtnSetting gets the three buttons, the optional "more" entry and the service list for the
     * menu; isErrorComplete is asked only for status 20.
     */
    public interface BottomCallback {
        void getBtnSetting(List<ServiceType> list, ServiceType more, List<ServiceType> all);

        boolean isErrorComplete();
    }

    /**
     * Called only when share data arrived successfully.
     */
    public interface ShareDataCallback {
        void gainShareData(ShareData shareData);
    }
}
