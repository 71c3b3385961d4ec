/*
 * Collects coupons granted to the user and shows them in a dialog on the home activity. Coupons
 * arrive either from a one-off query or from broadcasts on AppConstant.SERVICE_RECEIVER. Both
 * paths feed gainCoupons, which merges them into one pending message. The dialog is shown at once
 * unless an advert dialog is up; in that case it waits for a later showDialog call, which
 * isNeedShowCouponDialog lets callers check for. The single instance registers its receiver when
 * created, and unRegisterReceiver undoes that and drops the instance.
 */
package com.brisalor.user.activity.home.coupon;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.volley.VolleyError;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.netty.module.CouponRecMsg;
import com.brisalor.user.travel.netty.module.MsgType;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.CouponDialog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 收到的优惠券（今日发放的查询与推送）在首页弹框显示
 */
public class CouponsUtil {
    private static CouponsUtil instance;
    /**
     * The application context is used so that the receiver and requests outlive any single
     * activity.
     */
    private final Context context = LocationApplication.getContext();
    /**
     * Holds coupons not yet shown. It is null when nothing is waiting.
     */
    private CouponRecMsg pendingMsg;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getSerializableExtra("type") == MsgType.GET_COUPON) {
                gainCoupons(JsonUtils.fromJsonToO(intent.getStringExtra("baseMsg"), CouponRecMsg.class));
            }
        }
    };

    private CouponsUtil() {
        // Registration happens once per instance, so every gainInstance after unRegisterReceiver
        // registers again.
        context.registerReceiver(receiver, new IntentFilter(AppConstant.SERVICE_RECEIVER));
    }

    public static CouponsUtil gainInstance() {
        if (instance == null) {
            instance = new CouponsUtil();
        }
        return instance;
    }

    /**
     * 查询今日发放的优惠券
     */
    public void checkCouponMsg() {
        VolleyRequestUtil.AddRequestPost(context, "https://api.travelapp.example/rest/api/travel/mobile/getTodayCoupon", "coupon", new HashMap<>(), new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                // Only a zero errorCode with a data object is used; other replies are ignored
                // silently.
                if (result.optInt("errorCode") == 0 && result.optJSONObject("data") != null) {
                    gainCoupons(JsonUtils.fromJsonToO(result.optJSONObject("data").toString(), CouponRecMsg.class));
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ILog.p("getTodayCoupon " + error);
            }
        });
    }

    private void gainCoupons(CouponRecMsg msg) {
        if (msg == null || msg.getList() == null || msg.getList().isEmpty()) {
            return;
        }
        // A second batch arriving before the first is shown is appended to the pending list, and
        // its count is added. For example, 2 pending plus 3 new gives one dialog for 5.
        if (pendingMsg == null) {
            pendingMsg = msg;
        } else {
            pendingMsg.getList().addAll(msg.getList());
            pendingMsg.setNum(pendingMsg.getNum() + msg.getNum());
        }
        // 广告弹框显示中时，等它关闭后再显示
        if (!AppConstant.isShowingAdv) {
            // If no home activity is alive, showDialog keeps the coupons pending for a later call.
            showDialog();
        }
    }

    public boolean isNeedShowCouponDialog() {
        return pendingMsg != null;
    }

    public void showDialog() {
        Activity home = AppManager.getAppManager().getHomeActivity();
        if (pendingMsg == null || home == null || home.isFinishing()) {
            return;
        }
        new CouponDialog(new CouponDialog.Callback() {
            @Override
            public boolean isShowCountTip() {
                return true;
            }

            @Override
            public void onDouponDismiss() {
            }
        }).builder(home).setData(pendingMsg, "home").show();
        // Cleared only after the dialog is shown, so the same coupons are not shown twice.
        pendingMsg = null;
    }

    public void unRegisterReceiver() {
        context.unregisterReceiver(receiver);
        // Dropping the instance makes the next gainInstance build and register a new one.
        instance = null;
    }
}
