/*
 * Fetches a list of security records for a service and type from a REST endpoint. Raw JSON
 * responses are cached per service and type, so a repeat request within a minute is answered
 * without the network. Cached and fresh JSON both go through dealJson. A network failure shows a
 * warning and hands the callback an empty list. The ScrollTextView given at construction is used
 * only to stop its scrolling.
 */
package com.brisalor.user.activity.home;

import com.android.volley.VolleyError;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.SecurityBean;
import com.brisalor.user.bean.SecurityRecord;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.ScrollTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SecurityPresenter {
    private ScrollTextView scrollTextView;
    private Callback callback;

    public static final String securityParamDj = "designated";
    /**
     * Static, so cached responses are shared by all presenter instances; the key joins service and
     * type with an underscore, e.g. service "a" and type 2 give "a_2".
     */
    private static HashMap<String, JSONObject> recordSecurityMap = new HashMap<>();
    /**
     * Per-instance time of the last network request. A cache hit needs both the key in the map and
     * this time being less than 60000 ms old.
     */
    private long gainSecurityTime = 0;

    public SecurityPresenter(ScrollTextView scrollTextView) {
        this.scrollTextView = scrollTextView;
    }

    public void stopSafeTip() {
        if (scrollTextView != null) {
            scrollTextView.stopScroll();
        }
    }

    /**
     * Parses the whole response into SecurityBean and unwraps data.records. A null anywhere in
     * that chain yields an empty list, so the callback never receives null. Nothing is delivered
     * when callback is null.
     */
    private void dealJson(JSONObject jsonObject, Callback callback) {
        SecurityBean securityBean = JsonUtils.fromJsonToO(jsonObject.toString(), SecurityBean.class);
        if (callback != null) {
            if (securityBean != null && securityBean.getData() != null && securityBean.getData().getRecords() != null) {
                callback.gainSecurityRecords(securityBean.getData().getRecords());
            } else {
                callback.gainSecurityRecords(new ArrayList<>());
            }
        }
    }

    public void getSecurityList(final String service, final int type, double lat, double lon, final Callback callback) {
        ILog.p("getSecurityList lng " + lon + "," + lat + " service " + service);
        long currentTime = System.currentTimeMillis();
        this.callback = callback;
        // The window counts from the last request on this instance for any key. For example, a
        // fetch at t=0 means the same key at t=45s is served from the cache, and at t=61s it is
        // fetched again.
        if (recordSecurityMap.containsKey(service + "_" + type) && (currentTime - gainSecurityTime < 60000)) {
            //60秒内缓存
            dealJson(recordSecurityMap.get(service + "_" + type), callback);
        } else {
            // Set before the request goes out, so the minute counts from sending, not from the
            // response.
            gainSecurityTime = currentTime;
            HashMap<String, String> params = new HashMap<>();
            params.put("service", service);
            params.put("type", String.valueOf(type));
            // Coordinates are sent only when both are nonzero; exactly 0.0 in either one means no
            // location is sent.
            if (0.0 != lat && 0.0 != lon) {
                params.put("lat", String.valueOf(lat));
                params.put("lon", String.valueOf(lon));

            }
            ILog.p("getSecurityList " + params.toString());
            VolleyRequestUtil.AddRequestPost(LocationApplication.getInstance().getApplicationContext(), "https://app.rideshare.example/rest/api/user/getSecurityList", "", params, new
                    VolleyListenerInterface(LocationApplication.getInstance().getApplicationContext()) {
                        @Override
                        public void onMySuccess(JSONObject result) {
                            try {
                                // Stored before parsing, so this response is kept in the cache
                                // even if dealJson then throws; the catch only shows a data
                                // warning.
                                recordSecurityMap.put(service + "_" + type, result);
                                dealJson(result, callback);
                            } catch (Exception e) {
                                ToastHelper.showDataWarn();
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            // The caller still gets an empty list on failure, so it is answered on
                            // every path.
                            ToastHelper.showNetWarn();
                            if (callback != null) {
                                callback.gainSecurityRecords(new ArrayList<>());
                            }
                        }
                    });
        }
    }


    public interface Callback {

        void gainSecurityRecords(List<SecurityRecord> securityRecords);
    }
}
