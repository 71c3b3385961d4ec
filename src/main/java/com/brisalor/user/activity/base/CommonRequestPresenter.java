/*
 * Subclasses call req to POST params to a URL through VolleyRequestUtil with the application-wide
 * context. They get exactly one callback: success with the whole JSON object, or error with a
 * message.
 */
package com.brisalor.user.activity.base;

import com.android.volley.VolleyError;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * Presenter base: one POST, errorCode 0 to success, anything else to error.
 */
public class CommonRequestPresenter {

    public interface ReqCallback {
        void success(JSONObject result);

        void error(String msg);
    }

    protected void req(String tag, String url, Map<String, String> params, final ReqCallback callback) {
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), url, tag, params,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        // With a null callback the request is still sent, and its response is
                        // simply dropped.
                        if (callback == null) {
                            return;
                        }
                        // A missing errorCode counts as -1, that is, failure. A missing message
                        // passes the empty string to error.
                        if (result.optInt("errorCode", -1) == 0) {
                            callback.success(result);
                        } else {
                            callback.error(result.optString("message"));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        if (callback != null) {
                            // The Volley error's message can be null.
                            callback.error(error.getMessage());
                        }
                    }
                });
    }
}
