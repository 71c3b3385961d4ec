/*
 * Sends form POSTs and turns the text reply into JSON for a VolleyListenerInterface. For each
 * request, params are copied with nulls replaced and the URL host may be swapped for the
 * backend.url system property. The stored token is added as a header, response headers are scanned
 * for a new token, and a parsed body is checked for errorCode 401 before reaching onMySuccess. The
 * token lives in SpUtils under ConstantCache.TOKEN_HEADER_PARAM and is shared by every request.
 */
package com.brisalor.user.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.brisalor.user.activity.help.ConstantCache;
import com.brisalor.user.activity.intercity.utils.SpUtils;
import com.brisalor.user.activity.login.JLoginActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Form-encoded POSTs through the app's Volley queue.
 */
public class VolleyRequestUtil {

    /** the setting that points every request at another host */
    public static final String BACKEND_URL = "backend.url";

    /**
     * Both public entry points ignore the context and behave the same.
     */
    public static void RequestPost(Context context, String url, String tag, Map<String, String> params, VolleyListenerInterface listener) {
        post(url, tag, params, listener);
    }

    public static void AddRequestPost(Context context, String url, String tag, Map<String, String> params, VolleyListenerInterface listener) {
        post(url, tag, params, listener);
    }

    private static void post(String url, String tag, Map<String, String> params, final VolleyListenerInterface listener) {
        // Copied once when the request is built, so later changes to the caller's map do not reach
        // the body.
        final Map<String, String> body = gainParams(params);
        StringRequest request = new StringRequest(Request.Method.POST, gainUrl(url),
                response -> {
                    JSONObject json;
                    try {
                        json = new JSONObject(response);
                    } catch (JSONException e) {
                        // A reply that is not a JSON object goes to onMyError as a ParseError, so
                        // onMySuccess only receives parsed JSON.
                        listener.onMyError(new ParseError(e));
                        return;
                    }
                    // Runs for every parsed body before the listener sees it.
                    checkLogin(json);
                    listener.onMySuccess(json);
                },
                listener::onMyError) {
            @Override
            protected Map<String, String> getParams() {
                return body;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Read when Volley sends the request, so the token saved most recently is used.
                return gainHeaders();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Runs on Volley's worker thread for each response delivered as success; the body
                // is decoded as UTF-8 whatever the charset header says.
                keepToken(response);
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        request.setTag(tag == null ? "" : tag);
        request.setShouldCache(false);
        // 15-second timeout, no retries, backoff multiplier 1.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        LocationApplication.getRequestQueue().add(request);
    }

    /**
     * Replaces scheme and host (and port) with the backend.url setting when it is set.
     */
    static String gainUrl(String url) {
        String base = System.getProperty(BACKEND_URL);
        // With no setting, a null url or a url without a scheme, the url is used unchanged.
        if (TextUtils.isEmpty(base) || url == null) {
            return url;
        }
        int s = url.indexOf("://");
        if (s < 0) {
            return url;
        }
        int p = url.indexOf('/', s + 3);
        String path = p < 0 ? "" : url.substring(p);
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + path;
    }

    /**
     * Volley rejects null keys or values: they become "".
     */
    static Map<String, String> gainParams(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        // A null params map yields an empty body.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                map.put(e.getKey() == null ? "" : e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        return map;
    }

    static Map<String, String> gainHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The header is sent only when a token has been stored.
        String token = SpUtils.getKeyValue(ConstantCache.TOKEN_HEADER_PARAM);
        if (!TextUtils.isEmpty(token)) {
            headers.put(ConstantCache.TOKEN_HEADER_PARAM, token);
        }
        return headers;
    }

    static void keepToken(NetworkResponse response) {
        if (response.headers == null) {
            return;
        }
        for (Map.Entry<String, String> e : response.headers.entrySet()) {
            // Header names match case-insensitively, and an empty value never overwrites the
            // stored token.
            if (ConstantCache.TOKEN_HEADER_PARAM.equalsIgnoreCase(e.getKey()) && !TextUtils.isEmpty(e.getValue())) {
                SpUtils.saveKey(ConstantCache.TOKEN_HEADER_PARAM, e.getValue());
            }
        }
    }

    /**
     * "Please log in" (errorCode 401): opens the login page once.
     */
    static void checkLogin(JSONObject json) {
        // AppConstant.isToLogin latches after the first 401, so later 401s do not stack more login
        // pages while it stays set.
        if (json.optInt("errorCode") == 401 && !AppConstant.isToLogin) {
            AppConstant.isToLogin = true;
            Intent intent = new Intent(LocationApplication.getContext(), JLoginActivity.class);
            // NEW_TASK is needed because the application context, not an activity, starts the
            // page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LocationApplication.getContext().startActivity(intent);
        }
    }
}
