/*
 * Starts third-party payments and reports the outcome through caller callbacks. The mini-program
 * path builds a query string from the order fields and launches it through the WeChat SDK. The
 * Alipay path hands an http address to the system's viewer. On each normal path a pay method ends
 * in one callback, notToPay on every early exit, so the caller can restore its button either way.
 * The countdown timer is the only state kept between calls.
 */
package com.brisalor.user.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.widget.Button;

import com.brisalor.user.activity.help.ConstantCache;
import com.brisalor.user.application.LocationApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Third-party payment: WeChat mini program, Alipay web page, and the button's wait after an error.
 */
public class PayUtil {

    public interface AliPayCallback {
        void isToAliPay();

        void notToPay();
    }

    public interface WeCharMiniPayCallback {
        void toWeChatWebPay();

        void notToPay();

        boolean isPrePay();
    }

    private static final String MINI_USER_NAME = "gh_pay_mini";
    /**
     * Held so that a new countdown on the same instance can cancel the earlier one.
     */
    private CountDownTimer timer;

    /**
     * Opens the payment mini program; without WeChat the button comes back (notToPay).
     */
    public void weChatMimiPay(boolean isInter, String orderId, String amount, String couponId, WeCharMiniPayCallback callback) {
        // A fresh API object is made per call with the app id from ConstantCache, and installation
        // is checked before any request is built.
        IWXAPI api = WXAPIFactory.createWXAPI(LocationApplication.getContext(), ConstantCache.WXAPP_ID);
        if (!api.isWXAppInstalled()) {
            ToastHelper.showToast("未安装微信");
            callback.notToPay();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MINI_USER_NAME;
        // Values are appended as given and booleans become 1 or 0; for example, isInter true with
        // a non-prepay callback ends the path in &inter=1&prePay=0.
        req.path = "pages/pay/pay?orderId=" + orderId + "&amount=" + amount + "&couponId=" + couponId
                + "&inter=" + (isInter ? 1 : 0) + "&prePay=" + (callback.isPrePay() ? 1 : 0);
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // When sendReq returns false the SDK did not hand the request on, so the caller is told
        // not to pay.
        if (!api.sendReq(req)) {
            callback.notToPay();
            return;
        }
        callback.toWeChatWebPay();
    }

    /**
     * Opens the Alipay payment page that the charge names.
     */
    public void aliWebPay(String charge, Activity activity, AliPayCallback callback) {
        // Only a string starting with http is opened; null or any other charge shows an error
        // toast and calls notToPay.
        if (charge == null || !charge.startsWith("http")) {
            ToastHelper.showToast("支付信息有误");
            callback.notToPay();
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(charge)));
        callback.isToAliPay();
    }

    /**
     * The button waits millis (text1 and the seconds left), then reads text2 again.
     */
    public void setAfterPayShow(long millis, final Button button, final String text1, final String text2) {
        // Cancelling first stops an earlier countdown from re-enabling or relabelling the button
        // partway through this one.
        if (timer != null) {
            timer.cancel();
        }
        button.setEnabled(false);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                // left is the remaining millis, floored to whole seconds; for example, 4999 shows
                // text1(4s).
                button.setText(text1 + "(" + left / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(text2);
            }
        }.start();
    }
}
