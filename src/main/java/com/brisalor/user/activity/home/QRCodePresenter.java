/*
 * Sends a scanned QR code string to the server and hands the parsed driver data to the caller's
 * Callback, or null when the request fails.
 */
package com.brisalor.user.activity.home;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.DriverQrCodeBean;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 扫描二维码解析司机信息
 */
public class QRCodePresenter {
  private Callback callback;
  /**
   * Application context used for the request and its listener.
   */
  Context context = LocationApplication.getInstance().getApplicationContext();
  /**
   * Package-private, so only code in this package can create one.
   */
  QRCodePresenter(){

  }
  /**
   * Posts under the request tag "scan_qr_code"; the callback gets the bean only for a non-null
   * response with errorCode 0, otherwise the server message is toasted and null is passed.
   */
  public void scanDriverQRCode(String qrCode,Callback callback){
    ILog.p("qrCode " + qrCode);
    HashMap<String, String> mapParam = new HashMap<String, String>();
    mapParam.put("qrCode", qrCode);

    VolleyRequestUtil.AddRequestPost(context, "https://api.travelapp.example/rest/api/user/scanQRCode",
        "scan_qr_code", mapParam, new VolleyListenerInterface(context) {
          @Override
          public void onMySuccess(JSONObject result) {
            DriverQrCodeBean bean = JsonUtils.fromJsonToO(result.toString(), DriverQrCodeBean.class);
            if(null != bean && bean.getErrorCode() == 0){
              callback.gainQrCodeBean(bean);
            }else{
              ToastHelper.showToast(result.optString("message"));
              callback.gainQrCodeBean(null);
            }
          }

          @Override
          public void onMyError(VolleyError error) {
            // Network errors also pass null, so callers must handle null on both failure paths.
            ToastHelper.showToast("解析异常");
            callback.gainQrCodeBean(null);
          }
        });

  }

  public interface Callback{
    void gainQrCodeBean(DriverQrCodeBean driverQrCodeBean);
  }
}
