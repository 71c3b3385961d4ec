/*
 * Sends the login and SMS-code requests with Volley and runs the resend-code countdown for the
 * login screen. Each request turns the server's JSON errorCode into a success or error call on a
 * caller-supplied callback interface. A failed transport or parse reports an empty message, and
 * the activity decides what to show. startCount and cancelCountDown share count and rxTimerUtil,
 * and startCount always cancels first, so a new countdown restarts from zero on a single timer.
 */
package com.brisalor.user.activity.login;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.soldebex.app.user.core.utils.StoreHelper;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.RxTimerUtil;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginPresenter {
    /**
     * The activity passes this as sum, so callbacks with count 0 to 59 are shown, and the callback
     * with count 60 triggers timeOut.
     */
    public static final int CODE_COUNTDOWN_SUM = 60;
    /**
     * Tick index shared by the timer callback and cancelCountDown; only cancelCountDown, which
     * startCount calls first, resets it to 0.
     */
    private int count = 0;
    private RxTimerUtil rxTimerUtil;

    /**
     * Set true when startCount begins and false only on the tick that reaches sum; cancelCountDown
     * leaves it unchanged.
     */
    boolean isInCountDown = false;

    /**
     * Posts phone, code and the stored location. A zero errorCode gives loginSuccess; anything
     * else gives loginError, and callBack may be null.
     */
    public void login(final String vCode, final String phone, Activity activity, final LoginCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", phone);
        map.put("VCode", vCode);
        // With no stored location the 0D default is sent, so lat and lon go out as "0.0".
        map.put("lat", String.valueOf(StoreHelper.getInstance().get("LOCATION_LAT", 0D)));
        map.put("lon", String.valueOf(StoreHelper.getInstance().get("LOCATION_LON", 0D)));
        VolleyRequestUtil.RequestPost(LocationApplication.getContext(), "https://api.ridehail.example/rest/auth/login", "", map, new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            // A missing errorCode makes getInt throw, which the catch below
                            // reports as loginError with that exception's message.
                            int errCode = result.getInt("errorCode");
                            if (errCode != 0) {
                                String msg = result.optString("message");
                                // Turning a non-zero code into an exception sends the server
                                // message down the same catch path as parse failures.
                                throw new Exception(msg);
                            }

                            ILog.p("login success...");
                            if (callBack!=null)callBack.loginSuccess();
                        } catch (Exception e) {
                            if (callBack != null) {
                                callBack.loginError(e.getMessage());
                            }
                            LogUtils.i("login error,e=" + e.toString());
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        if (callBack != null) {
                            // An empty string tells the activity to fall back to its own generic
                            // login-error text.
                            callBack.loginError("");
                        }
                        LogUtils.i("login_error,e=" + error.toString());
                    }
                }
        );
    }

    /**
     * Example with delay 0 and sum 60, counting down: the callback shows 60, 59, down to 1. When
     * count reaches 60 the timer is cancelled and timeOut runs.
     */
    public void startCount(int delay, int period, final int sum, final  CountDownCallback callback){
        // Cancelling first stops any earlier timer and resets count, so two timers never advance
        // the same counter.
        cancelCountDown();
        if (rxTimerUtil== null){
            rxTimerUtil = new RxTimerUtil();
        }
        isInCountDown = true;
        rxTimerUtil.interval(delay, period, number -> {
            if (count >= sum){
                rxTimerUtil.cancel();
                callback.timeOut();
                isInCountDown = false;
            }else {
                isInCountDown = true;
                ILog.p( " count "+ count + " sum "+ sum);
                if (callback.isCountDown()){
                    callback.count(sum - count);
                }else {
                    callback.count(count);
                }
            }
            // The increment runs in both branches, so it also happens after the timeOut tick.
            count ++;
        });
    }

    public void cancelCountDown(){
        if (rxTimerUtil != null){
            rxTimerUtil.cancel();
        }
        count = 0;
    }

    /**
     * Unlike login, phoneCodeCallBack is called without a null check. The server message goes to
     * success or error according to errorCode.
     */
    public void gainPhoneCode(final String phoneNoStr, final PhoneCodeCallBack phoneCodeCallBack){
        // Anything other than exactly 11 characters ends in the error callback, with no request.
        if (phoneNoStr == null || phoneNoStr.length() != 11) {
            phoneCodeCallBack.gainPhoneCodeError("请输入11位手机号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("username", phoneNoStr);
        VolleyRequestUtil.RequestPost(LocationApplication.getInstance().getApplicationContext(),
                "https://api.ridehail.example/rest/api" + Urls.GET_VCODE, "", map, new VolleyListenerInterface(LocationApplication.getInstance().getApplicationContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            int errorCode = result.getInt("errorCode");
                            if (errorCode == 0) {
                                // The activity starts its countdown only when this message is
                                // non-empty.
                                phoneCodeCallBack.gainPhoneCodeSuccess(result.optString("message"));
                            } else {
                                phoneCodeCallBack.gainPhoneCodeError(result.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures report an empty message, which the activity shows as
                            // no toast.
                            phoneCodeCallBack.gainPhoneCodeError("");
                        }

                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.i("getLoginCode===error===" + error.toString());
                        phoneCodeCallBack.gainPhoneCodeError("");
                    }
                }
        );
    }

    public interface LoginCallBack {
        void loginSuccess();
        void loginError(String errStr);
    }

    public interface CountDownCallback{
        void count(int i);
        void timeOut();
        /**
         * true makes the callback receive the remaining count (sum - count); false makes it
         * receive the elapsed count.
         */
        boolean isCountDown();
    }

    public interface PhoneCodeCallBack{
        void gainPhoneCodeSuccess(String msg);
        void gainPhoneCodeError(String msg);
    }

    public boolean isInCountDown() {
        return isInCountDown;
    }
}
