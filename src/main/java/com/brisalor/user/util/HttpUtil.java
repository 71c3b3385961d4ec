/*
 * Sends a form POST through the app's shared Volley queue and hands the body string to a CallBack,
 * echoing a caller-chosen stackId in both outcomes. URL, parameters, headers and token keeping go
 * through VolleyRequestUtil, as in MultipartRequestUpload.
 */
package com.brisalor.user.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.brisalor.user.application.LocationApplication;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POST that hands back the raw body (for answers not in the errorCode envelope).
 */
public class HttpUtil {

    public interface CallBack {
        void success(String response, String stackId);

        void error(String msg, String stackId);
    }

    public static HttpUtil gainInstance(int type) {
        return new HttpUtil();
    }

    public void post(String url, Map<String, String> params, final String stackId, final CallBack callBack) {
        // Built once up front, so retries send the same map that getParams returned first.
        final Map<String, String> body = VolleyRequestUtil.gainParams(params);
        // VolleyError messages can be null; toString() is then passed on instead, which still
        // names the error class.
        StringRequest request = new StringRequest(Request.Method.POST, VolleyRequestUtil.gainUrl(url),
                response -> callBack.success(response, stackId),
                error -> callBack.error(error.getMessage() == null ? error.toString() : error.getMessage(), stackId)) {
            @Override
            protected Map<String, String> getParams() {
                return body;
            }

            @Override
            public Map<String, String> getHeaders() {
                return VolleyRequestUtil.gainHeaders();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                VolleyRequestUtil.keepToken(response);
                // Decoded as UTF-8 whatever charset the response headers name.
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // With the stackId as tag, the queue's cancelAll(stackId) drops pending posts; a null
        // stackId becomes "" as the tag.
        request.setTag(stackId == null ? "" : stackId);
        request.setShouldCache(false);
        LocationApplication.getRequestQueue().add(request);
    }
}
