/*
 * Sends a WeChat app-payment request, copying the order fields the caller supplies one to one into
 * a PayReq.
 */
package com.brisalor.user.util;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat app payment.
 */
public class WX_Pay {

    private final Activity activity;

    public WX_Pay(Activity activity) {
        this.activity = activity;
    }

    public void pay(String appid, String partnerid, String prepayid, String pkg, String noncestr, String timestamp, String sign, String extdata) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appid);
        // Registers the app id with the SDK before the request is sent.
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = pkg;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        req.extData = extdata;
        // Any failed send shows the not-installed toast, whatever the cause; the payment result
        // does not come back through this class.
        if (!api.sendReq(req)) {
            ToastHelper.showToast("未安装微信");
        }
    }
}
