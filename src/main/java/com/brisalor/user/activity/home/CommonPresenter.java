/*
 * Reports which service modes are switched on by checking the application-wide modesArray, a JSON
 * array of integer mode codes, for a given code. The instance methods post form parameters through
 * VolleyRequestUtil and pass parsed results to small callback interfaces declared beside them.
 * Some results are written back into the LocationApplication singleton, such as server_phone and
 * the device id, and later calls read that shared state. Sharing takes two steps: getShareUrl
 * fetches a ShareData, then showShareDialog loads its picture with Glide and hands the bitmap, or
 * null if loading fails, to WxShareUtils. The rest are boolean helpers that map order status and
 * mode codes to whether service, share and alarm controls show.
 */
package com.brisalor.user.activity.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.moudle.Gps;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.brisalor.user.activity.intercity.bean.ServerPhone;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.RecommendWrapper;
import com.brisalor.user.bean.ShareBean;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.util.WxShareUtils;
import com.brisalor.user.view.AlertDialogShare;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Declares no fields, so every instance method works only through its arguments and the
 * LocationApplication singleton, and one instance can be reused for any number of calls.
 */
public class CommonPresenter {

    //包车开关
    public static boolean hasPlan(){
        // A null modesArray means no modes are configured, so every switch reports false; the
        // array is fetched again through getInstance() on each access.
        if (LocationApplication.getInstance().modesArray != null) {
            for (int i=0;i<LocationApplication.getInstance().modesArray.length();i++) {
                // Returns at the first match, so the order of entries and any duplicates make no
                // difference; for example, [3, 1] gives hasPlan true and hasStation false.
                if (LocationApplication.getInstance().modesArray.optInt(i) == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    //站点开关
    public static boolean hasStation(){
        if (LocationApplication.getInstance().modesArray != null) {
            for (int i=0;i<LocationApplication.getInstance().modesArray.length();i++) {
                // Same scan as hasPlan, looking for code 2.
                if (LocationApplication.getInstance().modesArray.optInt(i) == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    //关于开关
    public static boolean hasAbout(){
        if (LocationApplication.getInstance().modesArray != null) {
            for (int i=0;i<LocationApplication.getInstance().modesArray.length();i++) {
                // optInt yields 0 for an entry that is not a number and cannot be converted to
                // one, so such an entry also makes this switch true.
                if (LocationApplication.getInstance().modesArray.optInt(i) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    //城际开关
    public static boolean hasInter(){
        if (LocationApplication.getInstance().modesArray != null) {
            for (int i=0;i<LocationApplication.getInstance().modesArray.length();i++) {
                // Same scan, looking for code 3.
                if (LocationApplication.getInstance().modesArray.optInt(i) == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    //出租车开关
    public static boolean hasTaxi(){
        // Same check written with an early return for null and a flag; break stops at the first 5,
        // so [5, 4] is settled at index 0.
        if (LocationApplication.getInstance().modesArray == null) return false;
        boolean hasTaxi = false;
        for (int i=0;i<LocationApplication.getInstance().modesArray.length();i++) {
            if (5 == LocationApplication.getInstance().modesArray.optInt(i)) {
                hasTaxi = true;
                break;
            }
        }
        return hasTaxi;
    }
    //代驾开关
    public static boolean hasDj(){
        if (LocationApplication.getInstance().modesArray == null) return false;
        boolean hasDj = false;
        for (int i=0;i<LocationApplication.getInstance().modesArray.length();i++) {
            // Code 4 turns this switch on; an empty array leaves the flag false.
            if (4 == LocationApplication.getInstance().modesArray.optInt(i)) {
                hasDj = true;
                break;
            }
        }
        return hasDj;
    }

    public static boolean hasBusiness(){
        // Always false, whatever modesArray holds.
        return false;
    }

    public  void getServerPhone(double lat,double lng){
           // Posts only while the cached server_phone is null or empty, so once any number is
           // stored, later calls do nothing; lat and lng are sent as decimal strings under the
           // keys lat and lon.
           if (TextUtils.isEmpty(LocationApplication.getInstance().server_phone)){
               HashMap<String, String> params = new HashMap<>();
               params.put("lat",String.valueOf(lat));
               params.put("lon",String.valueOf(lng));
               VolleyRequestUtil.AddRequestPost(LocationApplication.getInstance().getApplicationContext(), "https://api.ridehail.example/rest/api/user/getServerPhone", "", params, new VolleyListenerInterface(LocationApplication.getInstance().getApplicationContext()) {
                   @Override
                   public void onMySuccess(JSONObject result) {
                    ILog.p("客服电话 "+result.toString());
                       // JsonUtils maps the whole response onto ServerPhone, and errorCode 0 takes
                       // the number from its data part.
                       ServerPhone serverPhone = JsonUtils.fromJsonToO(result.toString(), ServerPhone.class);
                       if (serverPhone.getErrorCode() == 0){
                           LocationApplication.getInstance().server_phone = serverPhone.getData().getServerPhone();
                       }else {
                           // Any other errorCode stores a fixed fallback number, which also makes
                           // server_phone non-empty and stops later requests.
                           LocationApplication.getInstance().server_phone = "4000000000";
                       }
                   }

                   // A network error leaves server_phone empty, so the next call sends the request
                   // again.
                   @Override
                   public void onMyError(VolleyError error) {

                   }
               });
           }
    }

    public void setUserOtherInfo(SetUserOtherInfoCallback setUserOtherInfoCallback){
        HashMap<String, String> params = new HashMap<>();
        // Sends the device code from gainDeviceId as the only parameter.
        params.put("deviceCode", LocationApplication.getInstance().gainDeviceId());
        Context context = LocationApplication.getContext();
        VolleyRequestUtil.AddRequestPost(context, "https://api.ridehail.example/rest/api/user/setUserOtherInfo", "", params, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                // over() runs on success and on error alike, so callers can treat it as a
                // completion signal whatever the outcome.
                setUserOtherInfoCallback.over();
            }

            @Override
            public void onMyError(VolleyError error) {
                setUserOtherInfoCallback.over();
            }
        });
    }


    /**
     * Sends the three arguments as couponId, amount and plusAmount, with price turned into its
     * decimal string.
     */
    public void getCouponInfoForPay(String couponId, String orderId,double price,GetCouponCallBack getCouponCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("couponId", couponId);
        params.put("amount", orderId);
        params.put("plusAmount", String.valueOf(price));
        Context context = LocationApplication.getContext();
        VolleyRequestUtil.RequestPost(context, "https://api.ridehail.example/rest/api/user/getCouponInfoForPay", "", params, new VolleyListenerInterface(context) {

            @Override
            public void onMySuccess(JSONObject result) {
                if (result.optInt("errorCode") == 0) {
                    // Both amounts come from the data object through AppUtils.formatMoney;
                    // discount gets a leading minus and a 元 suffix for display, while
                    // discountValue keeps the raw double, so a discount of 5.0 yields the text "-"
                    // + formatMoney(5.0) + "元" and the value 5.0.
                    String payAmount = AppUtils.formatMoney(result.optJSONObject("data").optDouble("payAmount"));
                    String discount = "-"+ AppUtils.formatMoney(result.optJSONObject("data").optDouble("discount")) + "元" ;
                    double discountValue =  result.optJSONObject("data").optDouble("discount") ;
                    getCouponCallBack.gainCouponInfo(payAmount,discount,discountValue);

                } else {
                    // A non-zero errorCode only shows the server message and the callback is not
                    // called; network errors are silent as well.
                    ToastHelper.showToast(result.optString("message"));
                }

            }

            @Override
            public void onMyError(VolleyError error) {
            }
        });
    }

    public interface GetCouponCallBack{
        void gainCouponInfo(String payAmount, String discount, double discountValue);
    }

    public interface SetUserOtherInfoCallback{
        void over();
    }

    public interface RecommendCallback {
        void gainRecommendWrapper(RecommendWrapper recommendWrapper);
    }
    /**
     * Requests the first page by fixing offset at "0"; errorCode 0 delivers the parsed wrapper, a
     * network error delivers null, and any other errorCode calls nothing, so a caller must not
     * wait on a reply in that case.
     */
    public void getRecommendInfo(RecommendCallback recommendCallback){
        Context context = LocationApplication.getContext();
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", "0");
        VolleyRequestUtil.RequestPost(context, "https://api.ridehail.example/rest/api/user/getRecommendInfo", "", params, new VolleyListenerInterface(context) {

            @Override
            public void onMySuccess(JSONObject result) {
                if (result.optInt("errorCode") == 0) {
                    RecommendWrapper recommendWrapper = JsonUtils.fromJsonToO(result.toString(), RecommendWrapper.class);
                    if (recommendCallback != null) {
                        recommendCallback.gainRecommendWrapper(recommendWrapper);
                    }

                }

            }

            @Override
            public void onMyError(VolleyError error) {
                if (recommendCallback != null) {
                    recommendCallback.gainRecommendWrapper(null);
                }

            }
        });
    }

    public interface ShareCallback {
        void gainShareData(ShareData shareData);
        void gainShareDataError();
    }

    /**
     * needPoster is passed through unchanged; a non-zero errorCode shows a toast but calls neither
     * callback method, while a network error shows a toast and calls gainShareDataError.
     */
    public void getShareUrl(ShareCallback shareCallback,String needPoster){
        HashMap<String, String> params = new HashMap<>();
        Context context = LocationApplication.getContext();
        params.put("needPoster", needPoster);
        VolleyRequestUtil.RequestPost(context, "https://api.ridehail.example/rest/api/user/getShareAppUrl", "", params, new VolleyListenerInterface(context) {

            @Override
            public void onMySuccess(JSONObject jsondata) {
                if (jsondata.optInt("errorCode") == 0) {
                    // optString returns the nested data object as JSON text, which Gson then
                    // parses into ShareData.
                    ShareData shareData = new Gson().fromJson(jsondata.optString("data"), ShareData.class);
                    if (shareCallback != null) {
                        shareCallback.gainShareData(shareData);
                    }

                } else {
                    ToastHelper.showToast(jsondata.optString("message"));
                }

            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showToast(error.getMessage());
                if (shareCallback != null) {
                    shareCallback.gainShareDataError();
                }

            }
        });
    }

    /**
     * Does nothing when shareData is null; otherwise builds the dialog, attaches the listener and
     * shows it.
     */
    public void showShareDialog(Activity activity, ShareData shareData) {
        //功能：弹框点击出现底部菜单
        ILog.p("showShareDialog");
        if (shareData != null) {
            AlertDialogShare shareDialog = new AlertDialogShare(activity);
            shareDialog.setListener(new AlertDialogShare.OnShareListener() {
                @Override
                public void PengYou() {
                    // Glide loads picUrl as a bitmap asynchronously, so the share runs later in
                    // onResourceReady and this listener method returns at once.
                    Glide.with(activity).asBitmap().load(shareData.getPicUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            // The last shareWeb argument is 1 here and 0 in WeiXin; it is the only
                            // difference between the two share paths.
                            WxShareUtils.shareWeb(shareData.getRestUrl(), shareData.getTitle(), shareData.getDescription(), resource, 0, 0, 1);
                        }
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ILog.p("showShareDialog  onLoadFailed WeiXin");
                            // A failed image load still sends the share, with a null thumbnail.
                            WxShareUtils.shareWeb(shareData.getRestUrl(), shareData.getTitle(), shareData.getDescription(), null, 0, 0, 1);
                        }
                    });

                }

                @Override
                public void WeiXin() {
                    Glide.with(activity).asBitmap().load(shareData.getPicUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            WxShareUtils.shareWeb(shareData.getRestUrl(), shareData.getTitle(), shareData.getDescription(), resource, 0, 0, 0);
                        }
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ILog.p("showShareDialog  onLoadFailed WeiXin");
                            WxShareUtils.shareWeb(shareData.getRestUrl(), shareData.getTitle(), shareData.getDescription(), null, 0, 0, 0);
                        }
                    });
                }

                // Sina has an empty body, so that choice in the dialog shares nothing.
                @Override
                public void Sina() {

                }
            });
            // The listener is set before builder() and show(), so it is in place before the dialog
            // can be tapped.
            shareDialog.builder().show();
        }

    }

    private void share2WeixinMini(Activity activity,ShareData shareData) {
        // Loads the picture first and shares only from onResourceReady; on a load failure nothing
        // is sent.
        Glide.with(activity).asBitmap().load(shareData.getPicUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                WxShareUtils.shareToMini(activity,"YOUR_WECHAT_APP_ID",shareData.getAppUsername(),"http://www.qq.com",shareData.getTitle(),shareData.getDescription(),shareData.getRestUrl(),resource,0,0,shareData);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        });
    }

    /**
     * Copies the picture URL, title, link and description from ShareData into a ShareBean with id
     * 1, and stores plantBillId as its alias.
     */
    private ShareBean setShareData(ShareData shareData,String plantBillId) {
        ShareBean shareBean = new ShareBean();
        shareBean.setId(1);

        shareBean.setImagePath(shareData.getPicUrl());
        shareBean.setTitle(shareData.getTitle());
        shareBean.setShare_url(shareData.getRestUrl());
        shareBean.setText(shareData.getDescription());
        shareBean.setAlias(plantBillId);
        return shareBean;
    }


    public interface VirtualNumberCallBack{
        void gainNumber(String message);
    }
    /**
     * orderType and substitution are sent as decimal strings; errorCode 0 passes data.number to
     * the callback, any other code only shows the server message, and a network error is silent.
     */
    public void getVirtualNumber(int orderType, String orderId, int substitution, VirtualNumberCallBack virtualNumberCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderType", String.valueOf(orderType));
        params.put("orderId", orderId);
        params.put("substitution", String.valueOf(substitution));
        VolleyRequestUtil.RequestPost(LocationApplication.getInstance().getApplicationContext(), "https://api.ridehail.example/rest/api/user/getVirtualNumber", "", params, new VolleyListenerInterface(LocationApplication.getInstance().getApplicationContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                if (result.optInt("errorCode") == 0) {
                    String number =  result.optJSONObject("data").optString("number");
                    virtualNumberCallBack.gainNumber(number);

                } else {
                    ToastHelper.showToast(result.optString("message"));
                }

            }

            @Override
            public void onMyError(VolleyError error) {
            }
        });
    }



    public void insertPolice(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Reads the current position from getGdLatLng and converts it through
        // AMapPresenter.gd2BdLng before taking the Gps object's WgLon and WgLat values.
        LatLng latLng = LocationApplication.getInstance().getGdLatLng();
        Gps gps_ = AMapPresenter.gd2BdLng(latLng.latitude,latLng.longitude);
        params.put("lon", String.valueOf( gps_.getWgLon()));
        params.put("lat", String.valueOf(gps_.getWgLat()));

        Context context = LocationApplication.getContext();
        VolleyRequestUtil.AddRequestPost(context, "https://api.ridehail.example/rest/api/travel/mobile/insertPolice", "", params, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                // getInt and getString throw when a key is missing, so the catch covers a
                // malformed reply; the outcome here is only logged, never shown to the user.
                try {
                    if (result.getInt("errorCode") == 0) {
                        LogUtils.e("insertPolice===success===" +  result.toString());
                    }else {
                        LogUtils.e("insertPolice===message===" +  result.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.e("insertPolice===error===" +  error.toString());
            }
        });
    }

    public void insertPoliceInter(String orderId) {
        // Same position conversion as insertPolice, but posted to the pooling endpoint, with
        // results shown to the user.
        HashMap params = new HashMap<>();
        params.put("orderId", orderId);
        LatLng latLng       = LocationApplication.getInstance().getGdLatLng();
        Gps    gps          = AMapPresenter.gd2BdLng(latLng.latitude, latLng.longitude);
        // Appending "" gives the same decimal text that String.valueOf gives in insertPolice.
        params.put("lon", gps.getWgLon() + "");
        params.put("lat", gps.getWgLat() + "");
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://api.ridehail.example/rest/api/pooling/orderExtra/insertPolice", "", params, new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int code = result.getInt("errorCode");
                    // Success stays silent; a non-zero code shows the server message, a parse
                    // failure shows the data warning, and a network error shows the network
                    // warning.
                    if (code != 0) {
                        ToastHelper.showToast(result.getString("message"));
                    }
                } catch (Exception e) {
                    ToastHelper.showDataWarn();
                }
            }
            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }


    public boolean isInter(int orderLowMode) {
        // True only for orderLowMode 2.
        if (orderLowMode == 2){
            return true;
        }else {
            return false;
        }
    }

    public boolean showService(int orderStatus,int mOrderMode) {
        // Mode 2 shows service for statuses 1, 10, 15, 20 and 25; mode 1 for 1, 5, 10, 15, 30, 40
        // and 45; any other mode shows none, so showService(5, 2) is false while showService(5, 1)
        // is true.
        if (mOrderMode == 2){
            return orderStatus == 1 || orderStatus == 10 || orderStatus == 15 || orderStatus == 20
                    || orderStatus == 25
                    ;
        }else if (mOrderMode == 1){
            return orderStatus == 1 || orderStatus == 5
                    || orderStatus == 10 || orderStatus == 15
                    || orderStatus == 30
                    || orderStatus == 40
                    || orderStatus == 45
            ;
        }
        return false;
    }

    public boolean showShare(int orderStatus,int mOrderMode) {
        // Mode 21 allows statuses 5, 10, 15 and 20, mode 1 allows 5, 10 and 15, and every other
        // mode returns false.
        if (mOrderMode == 21){
            return orderStatus == 5
                                                || orderStatus == 10
                                                || orderStatus == 15
                                                || orderStatus == 20
            ;
        }else if (mOrderMode == 1){
            return orderStatus == 5
                    || orderStatus == 10
                    || orderStatus == 15
            ;
        }
        return false;
    }
    /**
     * 是否显示报警按钮
     * @param waitType 订单状态
     * @param mOrderMode 订单类型
     */
    public boolean showAlarm(int waitType,int mOrderMode) {
        ILog.p("showAlarm orderStatus "+waitType +" orderType "+mOrderMode);
        // Both branches run the same test, so the result is true only for waitType 15, for any
        // mode.
        if (mOrderMode == 21){
            return waitType == 15;
        }else {
            return waitType == 15;
        }
    }

    public void setDeviceId(Activity activity) {
        // A null activity is ignored; otherwise the id from AppUtils.getDeviceId is stored on the
        // application singleton.
        if (activity != null) {
            String deviceId = AppUtils.getDeviceId(activity);
            LocationApplication.getInstance().setDeviceId(deviceId);
        }
    }

}
