/*
 * Volley request that builds a multipart/form-data body by hand: one part per form field, then a
 * single file part, then the closing boundary. URL, parameters and headers come from
 * VolleyRequestUtil. The answer is parsed as JSON, checked by VolleyRequestUtil.checkLogin and
 * then given to the listener. Network, timeout and parse failures reach onMyError.
 */
package com.brisalor.user.util;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Multipart POST of one file plus form fields; the parsed body goes to onMySuccess.
 */
public class MultipartRequestUpload extends Request<JSONObject> {

    /**
     * Fixed delimiter; the body splits in the wrong place if any field value or the file bytes
     * contain it.
     */
    private static final String BOUNDARY = "----brisalorUpload7d4a";
    private final String filePartName;
    private final File file;
    private final Map<String, String> params;
    private final VolleyListenerInterface listener;

    @SuppressWarnings("unchecked")
    public MultipartRequestUpload(String url, String filePartName, File file, Map params, final VolleyListenerInterface listener) {
        super(Method.POST, VolleyRequestUtil.gainUrl(url), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onMyError(error);
            }
        });
        this.filePartName = filePartName;
        this.file = file;
        // Converted once here, so every getBody call writes the same fields.
        this.params = VolleyRequestUtil.gainParams(params);
        this.listener = listener;
        setShouldCache(false);
        // 30 s timeout, zero retries, backoff 1: an upload that times out is sent once, not
        // repeated.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return VolleyRequestUtil.gainHeaders();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Field uid=7 becomes "--" + BOUNDARY, a Content-Disposition line naming uid, a
                // blank line, 7 and CRLF; keys and values go in unescaped.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + filePartName
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            // The whole file is read into memory, and read again on each getBody call.
            out.write(Files.readAllBytes(file.toPath()));
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a read failure is wrapped in it and
            // reaches onMyError.
            throw new AuthFailureError("file unreadable: " + file, e);
        }
        return out.toByteArray();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Runs before parsing, so the token is kept even when the body is not JSON.
        VolleyRequestUtil.keepToken(response);
        try {
            return Response.success(new JSONObject(new String(response.data, StandardCharsets.UTF_8)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Every successful answer passes checkLogin before the listener sees it.
        VolleyRequestUtil.checkLogin(response);
        listener.onMySuccess(response);
    }
}
