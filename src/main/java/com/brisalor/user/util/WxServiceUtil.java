/*
 * Opens a WeChat customer-service chat with a fixed corp id and service address, after checking
 * that WeChat is installed.
 */
package com.brisalor.user.util;

import com.brisalor.user.activity.help.ConstantCache;
import com.brisalor.user.application.LocationApplication;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat customer-service chat.
 */
public class WxServiceUtil {

    private static final String CORP_ID = "service_corp_id";
    private static final String SERVICE_URL = "https://kf.service.example/chat";

    public void openCustomerServiceChat() {
        IWXAPI api = WXAPIFactory.createWXAPI(LocationApplication.getContext(), ConstantCache.WXAPP_ID);
        if (!api.isWXAppInstalled()) {
            ToastHelper.showToast("未安装微信");
            return;
        }
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = CORP_ID;
        req.url = SERVICE_URL;
        // The send result is not checked, so a failed launch shows nothing.
        api.sendReq(req);
    }
}
