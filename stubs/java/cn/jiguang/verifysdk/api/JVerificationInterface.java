// Stand-in for JVerification (one-click login): with a network, loginAuth shows its page (event 2) and answers 6000 with a fresh token.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Every call answers on the main looper with a fixed code instead of contacting a carrier, so
 * results never depend on the SIM or the network.
 */
public final class JVerificationInterface {

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        main().post(() -> callback.onResult(8000, "init success"));
    }

    public static void setDebugMode(boolean debug) {
    }

    /** True while the device has a connected network. */
    public static boolean checkVerifyEnable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** No operator answers here: the token fetch fails. */
    public static void getToken(Context context, int timeout, VerifyListener listener) {
        main().post(() -> listener.onResult(2016, "no operator network", ""));
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        main().post(() -> listener.onResult(7000, "preLogin success"));
    }

    public static void clearPreLoginCache() {
    }

    /**
     * Unlike the real SDK, no authorization page opens and no user tap is awaited: the page-shown
     * event and a 6000 result with a random "jv-" token follow at once, without checking the
     * network.
     */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        main().post(() -> {
            if (settings.getAuthPageEventListener() != null) {
                settings.getAuthPageEventListener().onEvent(2, "auth page shown");
            }
            listener.onResult(6000, "jv-" + UUID.randomUUID(), "CM");
        });
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        main().post(() -> callback.onResult(0, "dismiss success"));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void setSmsIntervalTime(long millis) {
    }

    /** No SMS can be sent from here. */
    public static void getSmsCode(Context context, String phone, String signId, String tempId, RequestCallback<String> callback) {
        main().post(() -> callback.onResult(3001, "sms service not available"));
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
