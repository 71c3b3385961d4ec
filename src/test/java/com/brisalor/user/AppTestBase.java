/*
 * Base class for Robolectric tests. Before each test it resets static fields that the app and its
 * libraries keep between tests, then starts a backend server. After each test it stops the server
 * and the app's request queue. Subclasses get helpers to log the seed user in, to drain the main
 * looper and to poll until a condition holds.
 */
package com.brisalor.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.brisalor.user.activity.help.ConstantCache;
import com.brisalor.user.activity.intercity.utils.SpUtils;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/**
 * Base of the app's tests: the backend stand-in runs for each test, static state is reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Library statics are written by reflection so that state left by an earlier test in the
        // same process does not carry into the next one.
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        setStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        setStatic("com.luck.picture.lib.utils.DoubleUtils", "lastClickTime", 0L);
        // Subclasses can override resetAppStatics to add their own statics; calling super keeps
        // these resets.
        resetAppStatics();
        setStatic("com.brisalor.user.travel.netty.PushClient", "open", false);
        setStatic("com.brisalor.user.service.LocationSendService", "isStart", false);
        setStatic("com.brisalor.user.activity.home.coupon.CouponsUtil", "instance", null);
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop();
        }
        // The app's request queue is stopped as well, when one was created.
        if (LocationApplication.getRequestQueue() != null) {
            LocationApplication.getRequestQueue().stop();
        }
    }

    /**
     * The app's own static state. Areas add their statics here.
     */
    protected void resetAppStatics() {
        AppConstant.isToLogin = false;
        AppConstant.isShowingAdv = false;
        AppConstant.isOpenSpeak = false;
        AppConstant.testEmulator = false;
        LocationApplication.setUserInfo(null, null, null, null);
        LocationApplication.setBusinessOrganization("");
        LocationApplication.server_phone = "";
        LocationApplication.cash = 0;
        LocationApplication.couponNum = 0;
        LocationApplication.hasNewMessage = 0;
        LocationApplication.isClientStart = false;
        LocationApplication.shareBitmap = null;
        LocationApplication.busLineitems = null;
        com.brisalor.user.util.AppManager.getAppManager().clear();
    }

    /** logs the seed user in: a token the server knows, kept where the request layer reads it */
    protected String login() {
        // Uses the first seed user, so the store must hold at least one user with a phone field.
        String phone = server.store().users().get(0).getAsJsonObject().get("phone").getAsString();
        String token = server.store().issueToken(phone);
        SpUtils.saveKey(ConstantCache.TOKEN_HEADER_PARAM, token);
        return token;
    }

    protected void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** short sleeps and main-looper idles until the condition holds; fails after 20 s */
    protected void waitUntil(BooleanSupplier condition) {
        // 20,000 ms deadline. Each round sleeps 20 ms so background threads can progress, then
        // idles the main looper so posted work runs before the condition is checked again.
        long deadline = System.currentTimeMillis() + 20_000;
        // Idles once first, so a condition already met by pending main-thread work passes without
        // sleeping.
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met within 20 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    private static void setStatic(String className, String field, Object value) throws Exception {
        Class<?> c;
        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A class not on the test classpath is ignored, but a missing field on a present class
            // throws and fails the test setup.
            return;
        }
        Field f = c.getDeclaredField(field);
        // setAccessible allows writing private statics; null is passed as the target because the
        // fields are static.
        f.setAccessible(true);
        f.set(null, value);
    }
}
