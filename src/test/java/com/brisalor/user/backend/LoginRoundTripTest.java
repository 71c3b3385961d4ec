/*
 * Drives the login flow end to end against the test server through the app's own LoginPresenter
 * and Volley helper. It shows that a token-guarded route refuses a logged-out call and accepts the
 * same call once a phone-code login has stored the token. The test asks for a code, fails a login
 * with a different six-digit code, then logs in with the real one. Each asynchronous answer lands
 * in an AtomicReference that waitUntil polls before the next step. The token header value stored
 * through SpUtils is the shared state that is checked after each login.
 */
package com.brisalor.user.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.brisalor.user.AppTestBase;
import com.brisalor.user.activity.help.ConstantCache;
import com.brisalor.user.activity.intercity.utils.SpUtils;
import com.brisalor.user.activity.login.LoginPresenter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public class LoginRoundTripTest extends AppTestBase {

    /**
     * Used only as a probe: its errorCode shows whether the request carried a token the server
     * accepts, 401 before login and 0 after.
     */
    private static final String ALIAS_URL = "https://api.app.example/rest/api/user/handleAliasOverflow";

    @Test
    public void codeLoginKeepsTokenAndOpensAuthRoutes() {
        // Before any login the probe must come back 401, and that answer is expected to raise the
        // app-wide isToLogin flag.
        assertEquals(401, post(ALIAS_URL).optInt("errorCode"));
        assertTrue(AppConstant.isToLogin);

        String phone = "13800000001";
        LoginPresenter presenter = new LoginPresenter();
        AtomicReference<String> code = new AtomicReference<>();
        presenter.gainPhoneCode(phone, new LoginPresenter.PhoneCodeCallBack() {
            @Override
            public void gainPhoneCodeSuccess(String msg) {
                code.set(msg);
            }

            @Override
            public void gainPhoneCodeError(String msg) {
                code.set("error " + msg);
            }
        });
        // Either callback fills the reference, so the wait ends on success or error alike; an
        // error text then shows up as the assertion message on the next line.
        waitUntil(() -> code.get() != null);
        assertTrue(code.get(), code.get().matches("\\d{6}"));

        AtomicReference<String> result = new AtomicReference<>();
        LoginPresenter.LoginCallBack callBack = new LoginPresenter.LoginCallBack() {
            @Override
            public void loginSuccess() {
                result.set("ok");
            }

            @Override
            public void loginError(String errStr) {
                result.set("error " + errStr);
            }
        };
        // Picks a six-digit code that always differs from the real one: if the server sent 000000
        // the guess is 111111, otherwise it is 000000.
        String wrong = code.get().equals("000000") ? "111111" : "000000";
        presenter.login(wrong, phone, null, callBack);
        waitUntil(() -> result.get() != null);
        assertEquals("error 验证码错误", result.get());
        // A rejected code must leave the stored token header value empty.
        assertEquals("", SpUtils.getKeyValue(ConstantCache.TOKEN_HEADER_PARAM));

        // Clears the shared result so the next wait sees only the second login's answer and not
        // the error left over from the first.
        result.set(null);
        presenter.login(code.get(), phone, null, callBack);
        waitUntil(() -> result.get() != null);
        assertEquals("ok", result.get());
        String token = SpUtils.getKeyValue(ConstantCache.TOKEN_HEADER_PARAM);
        // The token the presenter saved must map, in the server's user store, to the test user
        // with uid 10001.
        assertEquals("10001", server.store().userByToken(token).get("uid").getAsString());

        // The same probe must now pass, which shows later requests pick up the stored token; the
        // full answer serves as the failure message.
        JSONObject answer = post(ALIAS_URL);
        assertEquals(answer.toString(), 0, answer.optInt("errorCode"));
    }

    /**
     * Posts an empty body with no extra parameters and blocks until a callback fires; a Volley
     * error is turned into an empty JSONObject so the wait still ends.
     */
    private JSONObject post(String url) {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        VolleyRequestUtil.RequestPost(LocationApplication.getContext(), url, "", new HashMap<>(),
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        answer.set(result);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        answer.set(new JSONObject());
                    }
                });
        waitUntil(() -> answer.get() != null);
        return answer.get();
    }
}
