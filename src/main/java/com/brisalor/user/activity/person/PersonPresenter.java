/*
 * Sends a POST with no parameters for the user's profile and reports the data object to the
 * InfoCallback given at construction. The same presenter can issue the request any number of
 * times, and every answer goes to that one callback.
 */
package com.brisalor.user.activity.person;

import com.android.volley.VolleyError;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Loads the user's profile. Balance, coupon count and the unread flag are stored in
 * LocationApplication before the callback gets the profile.
 */
public class PersonPresenter {
    private InfoCallback infoCallback;

    public PersonPresenter(InfoCallback infoCallback) {
        this.infoCallback = infoCallback;
    }

    public void getUserInfo() {
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://app.service.example/rest/api" + Urls.GET_USER_INFO,
                "", new HashMap<>(), new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        JSONObject data = result.optJSONObject("data");
                        // Only a profile is handed on; an error answer calls nothing.
                        if (result.optInt("errorCode", -1) != 0 || data == null) {
                            ILog.p("getUserInfo " + result.optString("message"));
                            return;
                        }
                        // Missing fields fall back to 0, so an answer lacking them resets the
                        // balance, coupon count or unread flag to 0.
                        LocationApplication.cash = data.optDouble("cash", 0);
                        LocationApplication.couponNum = data.optInt("couponNum");
                        LocationApplication.hasNewMessage = data.optInt("hasNewMessage");
                        infoCallback.getUserInfo(data);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // Network failures are only logged, so the caller's screen keeps whatever
                        // it showed before.
                        ILog.p("getUserInfo error " + error);
                    }
                });
    }

    public interface InfoCallback {
        void getUserInfo(JSONObject data);
    }
}
