/*
 * Drives the passenger login flows under Robolectric against the backend inherited from
 * HomeTestBase: one-click entry, the SMS code screen with its countdown and agreement gate, the
 * agreement pages, push-alias binding, and the single login screen on an expired session. Tests
 * build activities with Robolectric and read what they launched from the application shadow's
 * started-activity queue. They check the session by looking up the token SpUtils saved in the
 * server's store. resetAppStatics extends the base reset so the alias recorded on JPushInterface
 * starts empty in every test, and asynchronous replies are awaited with waitUntil before
 * asserting.
 */
package com.brisalor.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.brisalor.user.R;
import com.brisalor.user.activity.help.ConstantCache;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.activity.intercity.utils.SpUtils;
import com.brisalor.user.activity.login.JLoginActivity;
import com.brisalor.user.activity.login.MuDingLoginActivity;
import com.brisalor.user.activity.person.CommonWebViewActivity;
import com.brisalor.user.activity.person.RecordingPresenter;
import com.brisalor.user.activity.person.UserCenterActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.home.HomeTestBase;
import com.brisalor.user.travel.config.AppConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;

public class LoginTest extends HomeTestBase {

    @Override
    protected void resetAppStatics() {
        super.resetAppStatics();
        // Runs after the base reset so the base statics are cleared first; without this line an
        // alias bound in one test would still be there when the alias test checks for a new
        // binding.
        JPushInterface.boundAlias = null;
    }

    /**
     * Pops one entry from the application's queue of started activities; each call consumes it and
     * returns null once the queue is empty, which ends the counting loop in the expired-session
     * test.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void noNetwork() {
        // With no active network, JLoginActivity sends the user to the SMS screen and the code
        // request fails with the network-error string.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private MuDingLoginActivity smsScreen() {
        // setup() takes the activity through create, start and resume with no intent extras, so no
        // unable-network tip is expected on this screen.
        return Robolectric.buildActivity(MuDingLoginActivity.class).setup().get();
    }

    @Test
    public void aCleanStartOpensLoginAndOneClickReachesHome() {
        // On a clean start, home must hand over to JLoginActivity and set AppConstant.isToLogin;
        // building that activity from the same intent completes one-click login, opens home and
        // finishes the login screen.
        startHome(true);
        Intent entry = started(JLoginActivity.class);
        assertTrue(AppConstant.isToLogin);
        JLoginActivity login = Robolectric.buildActivity(JLoginActivity.class, entry).setup().get();
        started(HomeActivity.class);
        // The saved token is the only link to the server's user record, so the phone is checked
        // through the store rather than on screen.
        String token = SpUtils.getKeyValue(ConstantCache.TOKEN_HEADER_PARAM);
        assertEquals("13800000001", server.store().userByToken(token).get("phone").getAsString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void withoutOneClickNetworkTheSmsScreenOpensWithItsTip() {
        noNetwork();
        JLoginActivity entry = Robolectric.buildActivity(JLoginActivity.class).setup().get();
        Intent sms = nextStarted();
        assertEquals(MuDingLoginActivity.class.getName(), sms.getComponent().getClassName());
        // This extra makes the SMS screen show its toast on creation; the screen built from this
        // same intent is then checked for that toast.
        assertTrue(sms.getBooleanExtra("showUnableTip", false));
        assertTrue(entry.isFinishing());
        Robolectric.buildActivity(MuDingLoginActivity.class, sms).setup();
        assertEquals("当前网络环境不支持一键登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsLoginWithCodeCountdownAndAgreementGoesHome() {
        MuDingLoginActivity a = smsScreen();
        EditText phone = a.findViewById(R.id.et_phone_no);
        TextView codeBtn = a.findViewById(R.id.tv_get_phone_code);
        phone.setText("13800000001");
        click(codeBtn);
        // The first countdown label appears only after the code request returns; the latest toast
        // then carries the six-digit code, which is reused as the login input.
        waitUntil(() -> "60s".equals(codeBtn.getText().toString()));
        String code = ShadowToast.getTextOfLatestToast();
        assertTrue(code, code.matches("\\d{6}"));
        assertFalse(codeBtn.isEnabled());
        // Simulated time drives the countdown: one second gives 59s, 58 more reach 1s, and the
        // last second restores the label and re-enables the button, so it runs 60 ticks.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", codeBtn.getText().toString());
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals("1s", codeBtn.getText().toString());
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(a.getString(R.string.get_phone_code), codeBtn.getText().toString());
        assertTrue(codeBtn.isEnabled());

        ((EditText) a.findViewById(R.id.et_phone_code)).setText(code);
        // Clicking text_session accepts the agreement, as cb_agreement does in the error test;
        // without it the login button only shows the read-tip toast.
        click(a.findViewById(R.id.text_session));
        click(a.findViewById(R.id.image_login_btn));
        started(HomeActivity.class);
        assertTrue(a.isFinishing());
        String token = SpUtils.getKeyValue(ConstantCache.TOKEN_HEADER_PARAM);
        // 10001 is the uid the store gives this phone, the same uid the alias test waits for.
        assertEquals("10001", server.store().userByToken(token).get("uid").getAsString());
    }

    @Test
    public void smsLoginErrorsKeepTheUserOnTheScreen() {
        MuDingLoginActivity a = smsScreen();
        EditText phone = a.findViewById(R.id.et_phone_no);
        TextView codeBtn = a.findViewById(R.id.tv_get_phone_code);

        // performClick reaches the handler although the empty-phone button is disabled
        click(codeBtn);
        assertEquals(a.getString(R.string.input_phone), ShadowToast.getTextOfLatestToast());

        // Seven digits pass the non-empty check that enables the button but fail the length check,
        // so only the toast changes and the button stays enabled.
        phone.setText("1380000");
        click(codeBtn);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(codeBtn.isEnabled());

        phone.setText("13800000001");
        ((EditText) a.findViewById(R.id.et_phone_code)).setText("000000");
        click(a.findViewById(R.id.image_login_btn));
        // Without the agreement, login stops at the read-tip toast.
        assertEquals(a.getString(R.string.login_need_read_tip), ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.cb_agreement));
        click(a.findViewById(R.id.image_login_btn));
        // A wrong code returns the server's error toast; nothing is started and the saved token
        // stays empty, so the user remains logged out.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(codeBtn.isEnabled());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", SpUtils.getKeyValue(ConstantCache.TOKEN_HEADER_PARAM));

        // Once the network is gone, the code request fails at once with the network-error string.
        noNetwork();
        click(codeBtn);
        assertEquals(a.getString(R.string.net_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsFollowTheTypedFields() {
        MuDingLoginActivity a = smsScreen();
        EditText phone = a.findViewById(R.id.et_phone_no);
        EditText code = a.findViewById(R.id.et_phone_code);
        View login = a.findViewById(R.id.image_login_btn);
        TextView codeBtn = a.findViewById(R.id.tv_get_phone_code);
        assertFalse(login.isEnabled());
        assertFalse(codeBtn.isEnabled());
        // Any non-empty phone, even three digits, enables the code button; login needs both fields
        // filled, and clearing the phone disables both again.
        phone.setText("138");
        assertTrue(codeBtn.isEnabled());
        assertFalse(login.isEnabled());
        code.setText("1234");
        assertTrue(login.isEnabled());
        phone.setText("");
        assertFalse(login.isEnabled());
        assertFalse(codeBtn.isEnabled());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        MuDingLoginActivity a = smsScreen();
        click(a.findViewById(R.id.text_user_agreement));
        Intent page = nextStarted();
        // The agreement link passes its page as the url extra; CommonWebViewActivity built from
        // that intent loads exactly this URL under the setting_member title.
        assertEquals("https://app.example/rest/manager/share/userLoginProtocolPassenger", page.getStringExtra("url"));
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, page).setup().get();
        assertEquals(a.getString(R.string.setting_member), web.getTitle().toString());
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(page.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());

        click(a.findViewById(R.id.text_user_privacy_policy));
        page = nextStarted();
        assertEquals("用户隐私政策", page.getStringExtra("msgTitle"));
        assertEquals("https://app.example/rest/manager/share/userLoginSecretPassenger", page.getStringExtra("url"));
    }

    @Test
    public void pushAliasFollowsWhoLoggedInAndIsFreedOnTheSmsScreen() {
        // the first login after install binds the uid of the profile
        login();
        // The first home start after login binds the profile uid as alias; opening the SMS screen
        // clears it again.
        startHome(true);
        waitUntil(() -> "10001".equals(JPushInterface.boundAlias));
        smsScreen();
        assertNull(JPushInterface.boundAlias);
        // another user logs in on the same phone and gets their own
        String token = server.store().issueToken("13900000009");
        SpUtils.saveKey(ConstantCache.TOKEN_HEADER_PARAM, token);
        String uid = server.store().userByToken(token).get("uid").getAsString();
        controller.pause().stop().destroy();
        startHome(true);
        waitUntil(() -> uid.equals(JPushInterface.boundAlias));
    }

    @Test
    public void anExpiredSessionOpensLoginOnce() {
        login();
        // After forgetTokens the saved token no longer resolves, so the following authenticated
        // requests meet an expired session.
        server.store().forgetTokens();
        AtomicInteger finished = new AtomicInteger();
        // Counts finished Volley requests on the app queue so the test can wait for the centre's
        // load and both passengerIndex calls, three in all.
        LocationApplication.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished.incrementAndGet();
            }
        });
        Robolectric.buildActivity(UserCenterActivity.class).setup();
        new RecordingPresenter().passengerIndex();
        new RecordingPresenter().passengerIndex();
        waitUntil(() -> finished.get() >= 3);
        assertTrue(AppConstant.isToLogin);
        int logins = 0;
        // Drains every queued start; three failing requests must open JLoginActivity exactly once.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (JLoginActivity.class.getName().equals(i.getComponent().getClassName())) {
                logins++;
            }
        }
        assertEquals(1, logins);
    }
}
