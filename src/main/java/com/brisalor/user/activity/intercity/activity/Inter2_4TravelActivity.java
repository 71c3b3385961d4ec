/*
 * Shows one intercity order's trip screen and carries out the actions of its bottom panel. Each
 * onResume reloads the order detail through the presenter and passes it to the state view; the
 * view then calls back into this activity through its Callback interface for cancel, share, pay,
 * rating, calls and messages. The activity and the view share one presenter, which owns the
 * payment countdown, so that timer is stopped in onDestroy. Most actions read the cached detail,
 * so they rely on at least one load having succeeded.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.travel.activity.intercity.CityCancelActivity;
import com.brisalor.user.travel.module.InterCostInfo;
import com.brisalor.user.travel.module.InterOrderInfo;
import com.brisalor.user.travel.module.InterPassengerOrderDetailGen2;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.CallBottomDialog;
import com.brisalor.user.view.ConnectServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 跨城行程页：订单线路与底部状态栏，执行底栏的各项操作
 */
public class Inter2_4TravelActivity extends BaseActivity implements Inter2_4TravelStateView.Callback {
    /**
     * Taken from the "orderId" extra and used by every request and launched screen.
     */
    private String orderId;
    private Inter2_4TravelPresenter presenter;
    private Inter2_4TravelStateView stateView;
    private ConnectServer connectService;
    private TextView tvRoute, tvRemark;
    /**
     * Null until the first successful load; a failed reload keeps the previous value.
     */
    private InterPassengerOrderDetailGen2 detail;
    /**
     * Starts true and is only ever set false, by unAbleMessage.
     */
    private boolean ableMessage = true;

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter2_4_travel);
        // Registers this activity in AppManager's activity list.
        AppManager.getAppManager().addActivity(this);
        setBlue();
        setTitle("行程详情");
        setNavBtn(R.mipmap.ic_back_black, "");
        orderId = getIntent().getStringExtra("orderId");
        presenter = new Inter2_4TravelPresenter();
        stateView = findViewById(R.id.travel_state_view);
        connectService = findViewById(R.id.connectService);
        tvRoute = findViewById(R.id.tv_inter_route);
        tvRemark = findViewById(R.id.tv_inter_remark);
        // The view gets this activity as callback and the same presenter, so both work with one
        // presenter and one countdown timer.
        stateView.setCallback(this, presenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the order after returning from pay, cancel or other
        // screens.
        loadDetail();
    }

    private void loadDetail() {
        presenter.getPassengerOrderDetial(orderId, "Inter2_4TravelActivity", (data, msg) -> {
            // A failed load (null data) or a closing activity leaves the current detail and panel
            // untouched.
            if (data != null && !isFinishing()) {
                detail = data;
                stateView.setInterBottomData(data);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared countdown so it stops writing into the panel after the activity is
        // gone.
        presenter.stopCountTimeDown();
    }

    private InterOrderInfo orderInfo() {
        // Requires a loaded detail; before the first successful load detail is null.
        return detail.getData().getOrderInfo();
    }

    private void dial(String number) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    @Override
    public void showCancelOrder() {
        Intent intent = new Intent(this, CityCancelActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void toShare() {
        // The callback runs only when the share request succeeds; failures just show a toast in
        // the presenter.
        presenter.getShareTripData(orderId, shareData -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Shared text is the title, a space, then the link.
            intent.putExtra(Intent.EXTRA_TEXT, shareData.getTitle() + " " + shareData.getRestUrl());
            startActivity(Intent.createChooser(intent, "分享行程"));
        });
    }

    @Override
    public void showServiceChoiceDialog() {
        // The dialog is built on each use of the service callback, so it always shows the current
        // service number.
        connectService.setCommonServiceCallBack(() -> {
            CallBottomDialog dialog = new CallBottomDialog(this);
            dialog.setCallBack(msg -> {
                // Any callback from the dialog dials the service number; the message argument is
                // ignored.
                dial(LocationApplication.server_phone);
                dialog.dismiss();
            }).builder(true).hideAll();
            dialog.setNumber(LocationApplication.server_phone, true);
            dialog.show();
        });
        connectService.setTitle("联系客服");
        connectService.showView();
    }

    @Override
    public void toComplaint(boolean b) {
        Intent intent = new Intent(this, InterCityComplaintActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void toCall110() {
        dial("110");
    }

    @Override
    public void showPassengerView() {
        InterOrderInfo o = orderInfo();
        // Empty parts are left out, e.g. 2 people, seats "3,4" and no passenger names give
        // "2人\n座位：3,4".
        String seats = TextUtils.isEmpty(o.getSeats()) ? "" : "\n座位：" + o.getSeats();
        String names = TextUtils.isEmpty(o.getPassengers()) ? "" : "\n乘车人：" + o.getPassengers();
        new AlertDialog.Builder(this).setTitle("乘客信息").setMessage(o.getPersonNum() + "人" + seats + names)
                .setPositiveButton("确定", null).show();
    }

    @Override
    public void showGoodsView() {
        new AlertDialog.Builder(this).setTitle("货物信息").setMessage(orderInfo().getGoodsNum() + "件")
                .setPositiveButton("确定", null).show();
    }

    @Override
    public void showOrderLineAndMark() {
        InterOrderInfo o = orderInfo();
        tvRoute.setText(o.getPickupAddress() + " ⇀ " + o.getSendAddress());
        // An empty remark clears the text instead of showing the label alone.
        tvRemark.setText(TextUtils.isEmpty(o.getRemark()) ? "" : "备注：" + o.getRemark());
    }

    @Override
    public void callDriver() {
        // Assumes driver info is present in the loaded detail.
        dial(detail.getData().getDriverInfo().getDriverPhone());
    }

    @Override
    public void showMoreService(List<ServiceType> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getShowName();
        }
        // Items are dispatched by their display text: share, complaint and alarm by substring,
        // service and message by exact match; any other text does nothing.
        new AlertDialog.Builder(this).setTitle("更多服务").setItems(names, (d, which) -> {
            String name = names[which];
            if (name.contains("分享")) {
                toShare();
            } else if (name.equals("联系客服")) {
                showServiceChoiceDialog();
            } else if (name.contains("投诉")) {
                toComplaint(true);
            } else if (name.contains("报警")) {
                toCall110();
            } else if (name.equals("发消息")) {
                // Passes the current flag, so once messaging is disabled the item only shows a
                // toast.
                toSendMessage(isAbleMessage());
            }
        }).show();
    }

    @Override
    public void updateTitle(String journeyTitle) {
        setTitle(journeyTitle);
    }

    @Override
    public void toPay() {
        Intent intent = new Intent(this, IntercityPayActivity.class);
        intent.putExtra("orderId", orderId);
        // Pay amount is taken from the cached detail, so it reflects the last successful load.
        intent.putExtra("money", detail.getData().getCostInfo().getPayAmount());
        startActivity(intent);
    }

    @Override
    public void toEva() {
        // Listed from high to low so the tapped index maps to a score of 5 minus the index.
        String[] scores = {"5分", "4分", "3分", "2分", "1分"};
        new AlertDialog.Builder(this).setTitle("评价司机").setItems(scores, (d, which) -> {
            Map<String, String> params = new HashMap<>();
            params.put("orderId", orderId);
            // Tapping "3分" gives which = 2, so 5 - 2 = 3 is sent.
            params.put("score", String.valueOf(5 - which));
            VolleyRequestUtil.AddRequestPost(this, "https://api.example/rest/api" + Urls.URL_INTERCITY_EVALUATEORDER, "", params,
                    new VolleyListenerInterface(this) {
                        @Override
                        public void onMySuccess(JSONObject result) {
                            // errorCode 0 means success; otherwise the server's message is shown.
                            ToastHelper.showToast(result.optInt("errorCode") == 0 ? "评价成功" : result.optString("message"));
                            // Reloads after any server reply, successful or not, so the panel
                            // shows the order's current state.
                            loadDetail();
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            // On a network error nothing is reloaded.
                            ToastHelper.showNetWarn();
                        }
                    });
        }).show();
    }

    @Override
    public void toPriceDetail(boolean b) {
        InterCostInfo c = detail.getData().getCostInfo();
        // The coupon line is shown with a minus sign in front; the total is the server's pay
        // amount rather than a sum computed here.
        String msg = "座位费 " + AppUtils.formatMoney(c.getSeatFee()) + "元\n上车点加价 " + AppUtils.formatMoney(c.getStartPrice())
                + "元\n下车点加价 " + AppUtils.formatMoney(c.getEndPrice()) + "元\n感谢费 " + AppUtils.formatMoney(c.getThankFee())
                + "元\n优惠 -" + AppUtils.formatMoney(c.getCouponAmount()) + "元\n合计 " + AppUtils.formatMoney(c.getPayAmount()) + "元";
        new AlertDialog.Builder(this).setTitle("费用明细").setMessage(msg).setPositiveButton("确定", null).show();
    }

    @Override
    public boolean isAbleMessage() {
        return ableMessage;
    }

    @Override
    public void toSendMessage(boolean b) {
        // A disabled flag stops here with a toast instead of opening the messaging app.
        if (!b) {
            ToastHelper.showToast("当前行程不能再发消息");
            return;
        }
        // smsto opens a messaging app addressed to the driver's phone.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + detail.getData().getDriverInfo().getDriverPhone())));
    }

    @Override
    public void unAbleMessage() {
        // One-way: nothing in this class sets the flag back to true.
        ableMessage = false;
    }
}
