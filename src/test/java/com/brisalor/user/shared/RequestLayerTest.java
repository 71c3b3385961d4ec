/*
 * Tests the shared Volley request helper against an in-process JDK HTTP server. startHttp binds a
 * free local port, points the helper at it through a system property, and answers every path with
 * the current status, body and optional token header. Each request is logged in seen as path,
 * token header and decoded body joined by bars. post sends one request through RequestPost and
 * blocks in waitUntil until the success or error callback has filled an Answer. A test changes
 * status, answer and answerToken between posts while the server thread reads them, which is why
 * they are volatile.
 */
package com.brisalor.user.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.brisalor.user.AppTestBase;
import com.brisalor.user.activity.help.ConstantCache;
import com.brisalor.user.activity.intercity.utils.SpUtils;
import com.brisalor.user.activity.login.JLoginActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * VolleyRequestUtil against a local server: host setting, token, null params, errors, "please log in".
 */
public class RequestLayerTest extends AppTestBase {

    private HttpServer http;
    private volatile int status = 200;
    private volatile String answer = "{\"errorCode\":0,\"message\":\"\",\"data\":{\"v\":\"中文\"}}";
    private volatile String answerToken;
    /**
     * Copy-on-write because the server thread appends while the test thread reads.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void startHttp() throws Exception {
        // Port 0 asks the system for any free port; the real port is read back after start.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // getFirst gives null for a missing header, and string concatenation writes that as
            // the text null, which hostTokenAndNullParams checks.
            seen.add(exchange.getRequestURI().getPath() + "|" + exchange.getRequestHeaders().getFirst("X-Authorization")
                    + "|" + URLDecoder.decode(body, "UTF-8"));
            if (answerToken != null) {
                exchange.getResponseHeaders().add("X-Authorization", answerToken);
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the byte count of the UTF-8 body, not the character count, so a
            // non-ASCII value in the answer is sent whole.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        http.start();
        // Holds only scheme, host and port; the tests expect the helper to use it in place of the
        // host of the URL it is given.
        System.setProperty(VolleyRequestUtil.BACKEND_URL, "http://127.0.0.1:" + http.getAddress().getPort());
    }

    @After
    public void stopHttp() {
        http.stop(0);
        System.clearProperty(VolleyRequestUtil.BACKEND_URL);
    }

    /**
     * post returns as soon as either field is non-null; the tests expect only one of them to be
     * set.
     */
    private static class Answer {
        JSONObject result;
        VolleyError error;
    }

    private Answer post(Map<String, String> params) {
        final Answer answer = new Answer();
        // The host in this URL is not contacted; only its path is expected to reach the local
        // server.
        VolleyRequestUtil.RequestPost(LocationApplication.getContext(), "https://api.app.example/rest/api/user/info", "", params,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        answer.result = result;
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        answer.error = error;
                    }
                });
        waitUntil(() -> answer.result != null || answer.error != null);
        return answer;
    }

    @Test
    public void hostTokenAndNullParams() {
        // There is no stored token at the start, so the first request must go out without the
        // header.
        assertEquals("", SpUtils.getKeyValue(ConstantCache.TOKEN_HEADER_PARAM));
        Map<String, String> params = new HashMap<>();
        // A null value is added on purpose: the request must still go out, with uid sent empty
        // next to page=1.
        params.put("uid", null);
        params.put("page", "1");
        Answer first = post(params);
        assertEquals("中文", first.result.optJSONObject("data").optString("v"));
        assertEquals(1, seen.size());
        // A limit of -1 keeps trailing empty fields, so an empty body still yields three parts.
        String[] req = seen.get(0).split("\\|", -1);
        assertEquals("/rest/api/user/info", req[0]);
        assertEquals("no token yet, no header", "null", req[1]);
        assertTrue(req[2], req[2].contains("uid=") && req[2].contains("page=1"));

        // A token in a response header is stored; the third request, seen.get(2), still sends it
        // after the server stops returning one.
        answerToken = "token-1";
        post(params);
        assertEquals("token-1", SpUtils.getKeyValue(ConstantCache.TOKEN_HEADER_PARAM));
        answerToken = null;
        post(params);
        assertEquals("token-1", seen.get(2).split("\\|", -1)[1]);
    }

    @Test
    public void serverFailureAndBadBodyGoToError() {
        // A 500 status and a 200 with an HTML body both go to onMyError and never to onMySuccess.
        status = 500;
        Answer failed = post(new HashMap<>());
        assertNotNull(failed.error);
        assertNull(failed.result);

        status = 200;
        answer = "<html>not json</html>";
        Answer bad = post(new HashMap<>());
        assertNotNull(bad.error);
        assertNull(bad.result);
    }

    @Test
    public void pleaseLogInOpensLoginOnce() {
        // errorCode 401 inside a 200 response is the login signal, and it still reaches
        // onMySuccess.
        answer = "{\"errorCode\":401,\"message\":\"请先登录\",\"data\":null}";
        Answer first = post(new HashMap<>());
        assertEquals(401, first.result.optInt("errorCode"));
        assertTrue(AppConstant.isToLogin);
        Intent started = shadowOf(LocationApplication.getInstance()).getNextStartedActivity();
        assertEquals(JLoginActivity.class.getName(), started.getComponent().getClassName());
        // JLoginActivity is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Answer second = post(new HashMap<>());
        assertEquals(401, second.result.optInt("errorCode"));
        // The test expects a second 401 to start nothing.
        assertNull("the login page opens once", shadowOf(LocationApplication.getInstance()).getNextStartedActivity());
    }
}
