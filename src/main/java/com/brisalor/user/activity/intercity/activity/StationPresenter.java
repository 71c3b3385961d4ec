/*
 * Sends two form requests for an intercity line through VolleyRequestUtil.AddRequestPost and turns
 * the JSON replies into callback calls. getStationsByLine parses the whole reply into a
 * StationBean and passes its data to StationsByLineCallback only when errorCode is 0.
 * sendLineCoupons builds a list of coupon items from data.couponTcpInfoList and reports either
 * success or error to LineCouponCallback. Both requests use the application context, and the
 * presenter keeps no fields between calls.
 */
package com.brisalor.user.activity.intercity.activity;

import com.android.volley.VolleyError;
import com.brisalor.user.activity.intercity.bean.StationBean;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationPresenter {
    /**
     * The three arguments go into the request body as strings under their own keys. The callback
     * is reached only on a zero errorCode; server errors, parse failures and network errors end in
     * a toast with no callback.
     */
    public void getStationsByLine(String lineId, String type, String startStationNum, final StationsByLineCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("type", type);

        map.put("startStationNum", startStationNum);

        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://api.example/rest/api/pooling/line/getStationsByLine", "", map,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            // Any exception thrown in this block, including one from the callback
                            // a few lines down, lands in the catch below and shows the generic
                            // data warning.
                            StationBean stationBean = JsonUtils.fromJsonToO(result.toString(), StationBean.class);
                            if (stationBean.getErrorCode() == 0) {
                                StationBean.DataBean data = stationBean.getData();
                                // The caller receives both the parsed data and the full reply as
                                // text.
                                callback.gainStationsByLine(data, String.valueOf(result));
                            } else {
                                ILog.p(stationBean.getMessage() + "type=0 lineId " + lineId + " startStationNum 0");
                                ToastHelper.showToast(stationBean.getMessage());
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

    /**
     * Unlike the station request, every outcome here reaches the callback. gainCouponSuccess is
     * called once with the parsed list, or gainCounponError once on a bad errorCode, a JSON
     * failure or a network error.
     */
    public void sendLineCoupons(String lineId, LineCouponCallback couponCallback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lineId", lineId);

        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://api.example/rest/api/pooling/coupons/sendLineCoupons", "", map,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        // A non-zero errorCode shows the server message and reports the error.
                        if (result.optInt("errorCode") == 0) {
                            List<CouponData.CouponItemBean> datas = new ArrayList<>();
                            try {
                                // data is read as a string and parsed again into an object. If it
                                // cannot be parsed, the JSONException path reports an error
                                // instead of success.
                                JSONObject object = new JSONObject(result.optString("data"));
                                JSONArray array = object.optJSONArray("couponTcpInfoList");
                                // A missing or non-array couponTcpInfoList leaves the list empty
                                // and still counts as success, so callers may receive an empty
                                // list.
                                for (int i = 0; array != null && i < array.length(); i++) {
                                    datas.add(JsonUtils.fromJsonToO(array.get(i).toString(), CouponData.CouponItemBean.class));
                                }
                                couponCallback.gainCouponSuccess(datas);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                couponCallback.gainCounponError();
                            }
                        } else {
                            ToastHelper.showToast(result.optString("message"));
                            couponCallback.gainCounponError();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                        couponCallback.gainCounponError();
                    }
                });
    }


    public interface StationsByLineCallback {
        public void gainStationsByLine(StationBean.DataBean dataBean, String result);
    }

    public interface LineCouponCallback {
        public void gainCouponSuccess(List<CouponData.CouponItemBean> couponItems);

        public void gainCounponError();
    }


}
