/*
 * Keeps the state of one travel order screen and runs its server requests. initData posts the
 * order id and parses the order. It then starts or stops the location-sending service by type and
 * status, works out hasEnd and the converted start and end points, and moves the map before
 * handing the raw data to Callback. The other requests fetch share data, change the destination,
 * load the driver's track, cancel the order and load cancel reasons. Their results land in fields
 * or callbacks asynchronously, so orderInfo, the points, shareData and cancelTags stay null until
 * answers arrive. As a lifecycle observer, it makes sure the push client runs on each resume.
 */
package com.brisalor.user.travel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brisalor.user.activity.intercity.bean.DriverTrackWrapper;
import com.brisalor.user.activity.intercity.bean.PointsBean;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CancelTags;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.service.LocationSendService;
import com.brisalor.user.travel.module.CancelSelector;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.travel.netty.PushClient;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TravelPresenter implements LifecycleObserver{
    private AMapPresenter aMapPresenter;
    /**
     * Order from the latest successful initData. changeEnd reads its id, so a load must have
     * finished first.
     */
    private OrderInfo orderInfo;

    /**
     * Map points after bd2GdLng conversion. initData rewrites both, and changeEnd replaces the end
     * until the next load overwrites it.
     */
    private LatLng startLatlng;
    private LatLng endLatlng;

    private Callback callback;
    /**
     * Kept so stopLocationSendService stops the same service this instance started; it is null if
     * this instance never started one.
     */
    private Intent trackServiceIntent;
    private ShareData shareData;
    private CancelTags cancelTags=null;

    /**
     * Whether the order has a destination to show. judgeHasEnd sets it, changeEnd forces it true,
     * and drawHistoryTrack's return value replaces it.
     */
    private boolean hasEnd;

    /**
     * Leaves the map presenter, callback and lifecycle unset, so methods that reach them need the
     * other constructor.
     */
    public TravelPresenter(){
    }

    TravelPresenter(Lifecycle lifecycle, AMapPresenter aMapPresenter, Callback callback){
        this.aMapPresenter=aMapPresenter;
        // Adding itself as an observer makes whenResume run on every ON_RESUME of that lifecycle.
        lifecycle.addObserver(this);
        this.callback=callback;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void whenResume(){
        initMsgClient();
    }

    private void initMsgClient() {
        // Starting only when closed keeps repeated resumes from restarting an open connection.
        if (!PushClient.isOpen()) {
            PushClient.start();
        }
    }

    /**
     * tag only feeds the log line, and height becomes the bottom padding for the map bounds.
     * isResumeQuery is passed through to gainOrderData untouched.
     */
    public void initData(String orderId,String tag,boolean isResumeQuery,int height){
        ILog.p("TAG " + tag + " orderId " + orderId + " initData");
        Map<String, String> paramMap = new HashMap<>();
        Context context = LocationApplication.getContext();
        paramMap.put("orderId", orderId);
        VolleyRequestUtil.AddRequestPost(context, "https://app.mobility.example/rest/api/travel/mobile/getOrderInfo", "getOrder", paramMap, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject) {
                int errorCode = jsonObject.optInt("errorCode");
                // optInt gives 0 for a missing errorCode, so a reply without one is handled as
                // success. Any other code leaves all state as it was.
                if (errorCode == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    String tabOrderStr = data.optString("tabOrder");
                    // The order is parsed from the tabOrder string inside data, but the whole data
                    // object, not the parsed order, goes to gainOrderData.
                    orderInfo = new Gson().fromJson(tabOrderStr, OrderInfo.class);
                    // Type 2 orders send location at status 10, or at status 5 only once
                    // gotoPickUp is 1. Other types send at 5 or 10. For example, type 2 at status
                    // 5 with gotoPickUp 0 stops the service.
                    if(orderInfo.getOrder_type()==2){
                        if((orderInfo.getOrder_status()==5&&orderInfo.getGotoPickUp()==1)
                                ||orderInfo.getOrder_status()==10){
                            startSendLocationService(orderInfo);
                        }else{
                            stopLocationSendService();
                        }
                    }else{
                    if(orderInfo.getOrder_status()==5
                            ||orderInfo.getOrder_status()==10){
                            startSendLocationService(orderInfo);
                        }else{
                            stopLocationSendService();
                        }
                    }

                    // hasEnd and the start and end points are set before gainOrderData, so the
                    // callback can read them through the getters.
                    judgeHasEnd(orderInfo);

                    Log.e("TAG"," order info ---------- : "+orderInfo);
                    getStartAndEnd(orderInfo,height);

                    if(callback!=null){
                        callback.gainOrderData(data,isResumeQuery);
                    }

                }
            }

            // A failed request changes no state.
            @Override
            public void onMyError(VolleyError volleyError) {

            }
        });
    }

    private void startSendLocationService(OrderInfo orderInfo){
        // The static isStart flag prevents a second start while the service runs. The order is
        // stored in the service's static field before the start call.
        if(!LocationSendService.isStart){
            ILog.p("startSendLocationService");
            LocationSendService.orderInfo=orderInfo;
            int orderStatus=orderInfo.getOrder_status();
            // Only statuses 1 to 19 start the service. From initData only 5 and 10 get here, and
            // both are in range.
            if(orderStatus>=1&&orderStatus<20){
                trackServiceIntent=new Intent(LocationApplication.getContext(),LocationSendService.class);
                // From API 26, a service started while the app may be in the background must go
                // through startForegroundService, which obliges the service to call
                // startForeground soon after.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LocationApplication.getContext().startForegroundService(trackServiceIntent);
                } else {

                    LocationApplication.getContext().startService(trackServiceIntent);
                }
            }
        }
    }

    public void stopLocationSendService(){
        // Only a service started through this instance's intent is stopped. The flag is cleared
        // here too, so a later start is not blocked.
        if(trackServiceIntent!=null&& LocationSendService.isStart){
            LocationSendService.isStart=false;
            LocationApplication.getContext().stopService(trackServiceIntent);
        }
    }

    /**
     * Location arrays hold longitude at index 0 and latitude at index 1. The real start replaces
     * the planned one when status is 20 or more but not 30 and a real point exists. For example,
     * status 20 uses the real point and status 30 the planned one.
     */
    public LatLng gainOrderStartLng(OrderInfo orderInfo) {
        double utlat = orderInfo.getStart_poinit_location()[1];
        double utlng = orderInfo.getStart_poinit_location()[0];
        if (orderInfo.getOrder_status() >= 20
                && orderInfo.getOrder_status() != 30
                && orderInfo.getStart_poinit_location_real() != null) {
            utlat = orderInfo.getStart_poinit_location_real()[1];
            utlng = orderInfo.getStart_poinit_location_real()[0];
        }
        return AMapPresenter.bd2GdLng(utlat,
                utlng, LocationApplication.getContext());
    }


    private void getStartAndEnd(OrderInfo orderInfo,int bottomPadding) {
        double startLat = orderInfo.getStart_poinit_location()[1];
        double startLng = orderInfo.getStart_poinit_location()[0];
        double endLat = orderInfo.getEnd_point_location()[1];
        double endLng = orderInfo.getEnd_point_location()[0];
        // Uses the same status rule as gainOrderStartLng. Start and end each fall back to the
        // planned point independently when no real one exists.
        if (orderInfo.getOrder_status() >= 20
                && orderInfo.getOrder_status() != 30) {
            if (orderInfo.getStart_poinit_location_real() != null) {
                startLat = orderInfo.getStart_poinit_location_real()[1];
                startLng = orderInfo.getStart_poinit_location_real()[0];
            }
            if (orderInfo.getEnd_point_location_real() != null) {
                endLat = orderInfo.getEnd_point_location_real()[1];
                endLng = orderInfo.getEnd_point_location_real()[0];
            }
        }

        List<LatLng> lstPoint = new ArrayList<>();

        startLatlng = AMapPresenter.bd2GdLng(startLat, startLng,
                LocationApplication.getContext());

        endLatlng = AMapPresenter.bd2GdLng(endLat, endLng,
                LocationApplication.getContext());

        lstPoint.add(startLatlng);
        //只有行程开始之后才允许显示终点
        if(orderInfo.getOrder_status()>=15){
            lstPoint.add(endLatlng);
            //移动地图到合适视图
            aMapPresenter.setLatLngBounds(lstPoint, 200, 200, 200, bottomPadding, 0, null);
        }
    }

    /**
     * A null order leaves hasEnd unchanged. isOneKeyOrder 0 always gives true; otherwise hasEnd
     * follows isChangeEnd, e.g. isOneKeyOrder 1 with isChangeEnd 0 gives false.
     */
    private void judgeHasEnd(OrderInfo orderInfo) {
        if(orderInfo!=null){
            if(orderInfo.getIsOneKeyOrder()==0){
                //一键用车
                hasEnd=true;
            }else{
                //智能约车
                if(orderInfo.getIsChangeEnd()==0){
                    hasEnd=false;
                }else{
                    hasEnd=true;
                }
            }
        }
    }

    public boolean isHasEnd() {
        return hasEnd;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    //更改终点之后的处理
    public void changeEnd(double latitude,double longitude,boolean hasRequest,int bottomPadding) {
        // Needs a loaded orderInfo for its id, and a callback when hasRequest is true. The reload
        // at the end runs judgeHasEnd and getStartAndEnd again, so the server's values replace
        // both values set here once it answers.
        hasEnd=true;
        endLatlng=new LatLng(latitude,longitude);
        // The map is redrawn between the old start and the new end, and the callback is told the
        // change was sent, only when hasRequest is true.
        if(hasRequest){
            aMapPresenter.changeEndOrStart(startLatlng,endLatlng,true);
            callback.changeEndSended();
        }
        initData(orderInfo.getId(),"TravelPresenter changeEnd",false,bottomPadding);
    }

    public ShareData getShareData() {
        return shareData;
    }


    //行程分享
    public void getShareTripData(String orderId,ShareDataCallback callback) {
        // The callback parameter shadows the presenter's Callback field, so the reply goes only to
        // the ShareDataCallback passed in. On errorCode 0, shareData is stored before that
        // callback sees it; other codes only toast the message, and network errors are ignored.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);

        final Context context = LocationApplication.getContext();
        VolleyRequestUtil.AddRequestPost(context, "https://app.mobility.example/rest/api/travel/mobile/getShareTripUrl", "",
                hashMap, new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject jsonObject){
                        try{
                            int errorCode = jsonObject.getInt("errorCode");
                            if (errorCode == 0) {
                                shareData = new Gson().fromJson(jsonObject.getString("data"), ShareData.class);
                                if(callback!=null){
                                    callback.gainShareData(shareData);
                                }
                            } else {
                                ToastHelper.showToast(jsonObject.optString("message"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError volleyError) {

                    }
                });

    }

    public void changeEndAddressReq(String orderId, double lat, double lon, String address,int bottomMargin) {
        // Coordinates go to the server as given. Only after success are they converted with
        // bd2GdLng for the local map, and changeEnd then redraws and reloads the order.
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("lat", String.valueOf(lat));
        paramMap.put("lon", String.valueOf(lon));
        paramMap.put("endAddress", address);
        paramMap.put("orderId", orderId);
        final Context context = LocationApplication.getContext();
        VolleyRequestUtil.AddRequestPost(context, "https://app.mobility.example/rest/api/travel/mobile/changeEndAddress", "",
                paramMap, new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject jsonObject) {
                        // Any exception in this block, including one thrown by changeEnd, is
                        // caught and shows the failure toast.
                        try{
                            int errorCode = jsonObject.getInt("errorCode");
                            if (errorCode == 0) {
                                LatLng latLng=AMapPresenter.bd2GdLng(lat, lon,
                                        LocationApplication.getContext());
                                changeEnd(latLng.latitude,latLng.longitude,true,bottomMargin);
                                ToastHelper.showToast("更改终点成功");
                            } else {
                                ToastHelper.showToast(jsonObject.optString("message"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastHelper.showToast("更改终点失败");
                        }
                    }

                    @Override
                    public void onMyError(VolleyError volleyError) {
                        ToastHelper.showToast("更改终点失败");
                    }
                });

    }



    public void getDriverTrack(String id) {
        // An empty id sends no request.
        if(TextUtils.isEmpty(id)){
            return;
        }
        final Context context = LocationApplication.getContext();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId",id);
        VolleyRequestUtil.AddRequestPost(context, "https://app.mobility.example/rest/api/travel/mobile/getOrderTrack", "",
                hashMap, new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject jsonObject) {
                        try {
                            // A reply without a data object fails at getPoints and lands in the
                            // catch, which shows the data warning; network failures show the
                            // network warning instead.
                            DriverTrackWrapper driverTrackBean= JsonUtils.fromJsonToO(jsonObject.toString(),DriverTrackWrapper.class);
                            if(0==driverTrackBean.getErrorCode()){
                                List<PointsBean> points = driverTrackBean.getData().getPoints();
                                ArrayList<LatLng> trackList = new ArrayList<>();
                                // A null point list still reaches drawHistoryTrack as an empty
                                // list.
                                if(points!=null){
                                    for (PointsBean point : points) {
                                        LatLng latLng = AMapPresenter.bd2GdLng(point.getLatitude(), point.getLongitude(),
                                                LocationApplication.getContext());
                                        trackList.add(latLng);
                                    }
                                }

                                // The callback's return value replaces hasEnd. With no callback,
                                // hasEnd stays unchanged.
                                if(callback!=null){
                                    hasEnd=callback.drawHistoryTrack(trackList,hasEnd);
                                }

                            }else{
                                ToastHelper.showToast( driverTrackBean.getMessage());
                            }
                        } catch (Exception e) {
                            ToastHelper.showDataWarn();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onMyError(VolleyError volleyError) {
                        ToastHelper.showNetWarn();
                    }
        });
    }




    public void setCancelOrder(CancelSelector mReasonSelector,String orderId,CancelOrderCallback cancelOrderCallback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uid", LocationApplication.uid);
        paramMap.put("orderId", orderId);
        // Without a selector, the request sends reason number 0 and an empty note.
        if (mReasonSelector != null) {
            paramMap.put("reasonNumber", String.valueOf(mReasonSelector.getNumber()));
            paramMap.put("reasonNote",String.valueOf(mReasonSelector.getContent()));
        } else {
            paramMap.put("reasonNumber", "0");
            paramMap.put("reasonNote","");
        }
        final Context context = LocationApplication.getContext();
        VolleyRequestUtil.RequestPost(context, "https://app.mobility.example/rest/api/travel/mobile/setCancle", "===", paramMap, new VolleyListenerInterface(
                context) {
            @Override
            public void onMySuccess(JSONObject jsonObject) {
                // getInt and getString throw on a missing errorCode or message, which lands in the
                // catch as a failure. An exception thrown by either callback method is also caught
                // and followed by cancelOrderFail, so cancelOrderCallback must not be null.
                try{
                    int errorCode = jsonObject.getInt("errorCode");
                    if (errorCode == 0) {
                        ToastHelper.showToast(jsonObject.getString("message"));
                        cancelOrderCallback.cancelOrderSuccess();
                    } else {
                        ToastHelper.showToast(jsonObject.getString("message"));
                        cancelOrderCallback.cancelOrderFail();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastHelper.showToast("取消订单失败");
                    cancelOrderCallback.cancelOrderFail();
                }
            }

            @Override
            public void onMyError(VolleyError volleyError) {
                ILog.p("setCancelDriver===error===" + volleyError.toString());
                ToastHelper.showToast("取消订单失败");
                cancelOrderCallback.cancelOrderFail();
            }
        });
    }


    public int getOrderStatus() {
        if(orderInfo!=null){
            return orderInfo.getOrder_status();
        }
        // Before the first load there is no order and 1 is returned, so isWaittingOrder reads
        // true.
        return 1;
    }

    public LatLng getStartLatlng() {
        return startLatlng;
    }

    public LatLng getEndLatlng() {
        return endLatlng;
    }

    public boolean isWaittingOrder() {
        if(getOrderStatus()==1){
            return true;
        }
        return false;
    }

    public boolean isOrderNotBegin() {
        if(getOrderStatus()==1){
            return true;
        }
        // Besides status 1, a type 2 order at status 5 whose gotoPickUp is still 0 counts as not
        // begun, while e.g. a type 1 order at status 5 has begun. At status 5 the order is
        // non-null, because getOrderStatus returns 1 without one.
        if(getOrderStatus()==5
                &&getOrderInfo().getOrder_type()==2
                &&getOrderInfo().getGotoPickUp()==0){
            return true;
        }
        return false;
    }
    //根据订单状态和角色，展示取消标签
    public String gainSaveWords(int orderStatus,int order_type,int gotoPickUp,CancelTags.CancelTagBean cancelTagBean) {
        // The text starts with two full-width spaces as an indent. Statuses 1 and 10 pick their
        // own words. Any other status gives the before-start words only for a type 2 order with
        // gotoPickUp 0, and the get-passenger words otherwise, e.g. status 5 with type 1 gives
        // get-passenger.
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("　　");
        switch (orderStatus) {
            case 1:
                stringBuilder.append(cancelTagBean.getSaveWordsTakeOrder());
                break;
            case 10:
                stringBuilder.append(cancelTagBean.getSaveWordsArrived());
                break;
                default:
                    if(order_type==2){
                        //预约单
                        if(gotoPickUp==0){
                            stringBuilder.append(cancelTagBean.getSaveWordsBeforeStart());
                        }else{
                            stringBuilder.append(cancelTagBean.getSaveWordsGetPassenger());
                        }
                    }else{
                        stringBuilder.append(cancelTagBean.getSaveWordsGetPassenger());
                    }

                break;
        }
        return stringBuilder.toString();
    }

    public CancelTags getCancelTags() {
        return cancelTags;
    }

    public void queryCancelTags() {
        // callback must be set, and isChauffer picks between the two tag endpoints. Both send no
        // parameters and store the parsed reply in cancelTags only on errorCode 0, so
        // getCancelTags stays null, or keeps earlier tags, until one request succeeds.
        if(callback.isChauffer()){
            //代驾人员打开该界面，需要使用代驾的取消标签
            HashMap<String, String> hashMap = new HashMap<>();
            VolleyRequestUtil.RequestPost(LocationApplication.getContext(), "https://app.mobility.example/rest/api/travel/mobile/getDesignatedCancelTags", "===", hashMap,
                    new VolleyListenerInterface(LocationApplication.getContext()) {
                        @Override
                        public void onMySuccess(JSONObject jsonObj) {
                            try {
                                int errorCode = jsonObj.getInt("errorCode");
                                if (errorCode == 0) {
                                    cancelTags= JsonUtils.fromJsonToO(jsonObj.toString(),CancelTags.class);
                                }
                            } catch (Exception jsonException) {
                                jsonException.printStackTrace();
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            ILog.p("setCancelDriver===error===" + error.toString());
                        }
                    });
        }else{
            //客户
            HashMap<String, String> hashMap = new HashMap<>();
            VolleyRequestUtil.RequestPost(LocationApplication.getContext(), "https://app.mobility.example/rest/api/travel/mobile/getCancelTags", "===", hashMap,
                    new VolleyListenerInterface(LocationApplication.getContext()) {
                        @Override
                        public void onMySuccess(JSONObject jsonObj) {
                            try {
                                int errorCode = jsonObj.getInt("errorCode");
                                if (errorCode == 0) {
                                    cancelTags= JsonUtils.fromJsonToO(jsonObj.toString(),CancelTags.class);
                                }
                            } catch (Exception jsonException) {
                                jsonException.printStackTrace();
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            ILog.p("setCancelDriver===error===" + error.toString());
                        }
                    });
        }

    }

    /**
     * Receives share data once a getShareTripData reply with errorCode 0 is parsed.
     */
    public interface ShareDataCallback{
        void gainShareData(ShareData shareData);
    }


    public interface Callback {
        void gainOrderData(JSONObject data,boolean isResumeQuery);

        void changeEndSended();

        /**
         * Returns the value that replaces hasEnd after the track is drawn.
         */
        boolean drawHistoryTrack(ArrayList<LatLng> trackList,boolean hasEnd);

        boolean isChauffer();

        Activity gainActivity();
    }

    /**
     * setCancelOrder reports its outcome through these methods.
     */
    public interface CancelOrderCallback {
        void cancelOrderFail();
        void cancelOrderSuccess();
    }
}
