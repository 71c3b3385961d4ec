/*
 * Runs the home screen's background work: it attaches itself to the host activity's lifecycle and
 * reacts to create, resume, pause and destroy. On create it builds the update checker, starts
 * InfoService, replays the cached service-mode list and logs in to push. The update check decides
 * what comes next: either the update dialog shows, or the advertisement list is fetched and shown
 * in a dialog. The flags havUpdate and AppConstant.isShowingAdv let an update found while an ad is
 * open wait until that ad closes. Network results go back to the screen through Callback and
 * GainModesCallback, often as null on failure.
 */
package com.brisalor.user.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.DeviceInfo;

import com.amap.moudle.LocationBean;
import com.android.volley.VolleyError;
import com.soldebex.app.user.core.utils.StoreHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.common_app.utils.JPushUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.home.coupon.CouponsUtil;
import com.brisalor.user.activity.intercity.bean.WeatherBean;
import com.brisalor.user.activity.intercity.utils.SpUtils;
import com.brisalor.user.activity.person.PersonPresenter;
import com.brisalor.user.activity.person.RecordingPresenter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.Advertisement;
import com.brisalor.user.bean.ModeBean;
import com.brisalor.user.bean.MsgListBean;
import com.brisalor.user.bean.PromotionsBean;
import com.brisalor.user.service.AmapLocationService;
import com.brisalor.user.service.InfoService;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.netty.PushClient;
import com.brisalor.user.util.AppCache;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.RequestPermissionHelper;
import com.brisalor.user.util.UpdateUtil;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.util.speech.SpeechUtils;
import com.brisalor.user.view.AdvertisementDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives the user-info response as PersonPresenter.InfoCallback, which onResume requests
 * each time the screen resumes.
 */
public class HomePresenter implements LifecycleObserver, PersonPresenter.InfoCallback {
    private Context context;
    private Callback callback;
    private Intent intent;
    /**
     * Set when an update is found while an ad dialog is open; advDismiss then shows the update
     * dialog and clears it.
     */
    private boolean havUpdate = false;
    /**
     * SpUtils key that holds the last successful mode response as JSON text, written by getModes
     * and read back by create.
     */
    private String MODES_KEY = "MODES_KEY";
    /**
     * Shared mode list reused by getModes and dealModes; on a failed request getModes hands back
     * whatever it still holds, such as the modes loaded from cache.
     */
    List<ModeBean> list = null;
    private UpdateUtil updateUtil;
    private RecordingPresenter recordingPresenter;
    /**
     * Once non-null, from a successful getModes or from setModsResult, getModes returns at once
     * without a request.
     */
    private JSONObject modsResult;
    private AppUtils appUtils;
    private GainModesCallback gainModesCallback;
    /**
     * The host activity; the constructor, getDialogPermission and homeInit call get() without a
     * null check, so the activity must be alive when they run.
     */
    private WeakReference<FragmentActivity> weakReference;
    private AdvertisementDialog dialog;
    public final static String KEY_HOME_CITY = "KEY_HOME_CITY";
    public final static String KEY_HOME_CITY_CODE = "KEY_HOME_CITY_CODE";
    public final static String KEY_HOME_LON = "KEY_HOME_LON";
    public final static String KEY_HOME_LAT = "KEY_HOME_LAT";
    public HomePresenter(Callback callback, WeakReference<FragmentActivity> weakReference, AppUtils appUtils, GainModesCallback gainModesCallback) {
        this.gainModesCallback = gainModesCallback;
        this.callback = callback;
        this.appUtils = appUtils;
        recordingPresenter = new RecordingPresenter();
        context = LocationApplication.getContext();
        this.weakReference = weakReference;
        // The lifecycle library sends an observer added late the events it missed, so onCreate
        // here still runs if the presenter is built after the activity was created.
        weakReference.get().getLifecycle().addObserver(this);
        CouponsUtil.gainInstance();
    }

    /**
     * Does nothing until homeInit has built updateUtil.
     */
    public void startDownLoadApk() {
        if (updateUtil != null) {
            updateUtil.startDownload();
        }
    }

    /**
     * Runs on every resume, so the user-info request and the JMessage login in getUserInfo repeat
     * each time the screen returns.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        //连接推送的接口
        initMsgClient();
        new PersonPresenter(this).getUserInfo();
        recordingPresenter.passengerIndex();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // intent is set only by getDialogPermission, so the service is stopped only if homeInit
        // ran.
        if (intent != null) {
            LocationApplication.getInstance().stopService(intent);
        }
        SpeechUtils.free();
        CouponsUtil.gainInstance().unRegisterReceiver();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Cancels requests in the application queue by tag; the request queue may not exist yet,
        // hence the null check.
        if (LocationApplication.getRequestQueue() != null) {
            LocationApplication.getRequestQueue().cancelAll("");
        }
    }

    private void initMsgClient() {
        // isClientStart is set only when this call starts the push client, not when it was already
        // open.
        if (!PushClient.isOpen()) {
            PushClient.start();
            LocationApplication.isClientStart = true;
        }
    }

    public boolean hasLocationPermission() {
        // Checks fine location only; coarse location alone counts as no permission.
        return RequestPermissionHelper.getInstance().isHasPermission(context, Manifest.permission
                .ACCESS_FINE_LOCATION);
    }

    /**
     * homeInit runs before the cached modes are replayed, so the update check and InfoService
     * start even when the cache cannot be read.
     */
    private void create() {
        ILog.p("PushUtils onCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreate");
        appUtils.checkFullScreen(weakReference);
        //程序初始化
        homeInit();
        String st = SpUtils.getKeyValue(MODES_KEY);
        try {
            // Shows the saved mode list at once, before getModes gets a fresh one; if the stored
            // text is not valid JSON, the exception is printed and no cached modes are delivered.
            dealModes(new JSONObject(st), gainModesCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //极光登录
        JPushUtil.getInstance().logIn();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        create();
    }

    /**
     * Starts InfoService and keeps the intent so onDestroy can stop it.
     */
    private void getDialogPermission() {
        intent = new Intent(weakReference.get(), InfoService.class);
        // From Android O on, a service started from the background must be started with
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            weakReference.get().startForegroundService(intent);

        } else {
            weakReference.get().startService(intent);
        }
    }

    public void homeInit() {
        SpeechUtils.init();
        // Every path that ends without an update dialog leads to getAdvertisementPicture, so ads
        // are fetched only when no update prompt is pending or when it is dismissed.
        updateUtil = new UpdateUtil.Builder().build(weakReference, new UpdateUtil.Callback() {
            @Override
            public void gainUpdateVal(boolean isLatest) {
                //当没有更新的时候，才显示广告
                if (!isLatest) {
                    //弹出更新框
                    if (AppConstant.isShowingAdv) {
                        havUpdate = true;
                    } else {
                        // If the activity is gone, neither the update dialog nor ads are shown.
                        if (weakReference.get() != null) {
                            updateUtil.showDialog();
                            havUpdate = false;
                        }
                    }
                } else {
                    getAdvertisementPicture();
                }
            }

            @Override
            public void updateDialogCancel() {
                getAdvertisementPicture();
            }

            @Override
            public void startDownload(boolean isFinished) {
                // A download that is still running lets the ad request go ahead; a finished one
                // does not.
                if (!isFinished) {
                    getAdvertisementPicture();
                }
            }

            @Override
            public void gainUpdateError() {
                getAdvertisementPicture();
            }

            @Override
            public void toRequestUnKnowApp() {
                // Passes updateUtil to the screen, which asks for the install-unknown-apps
                // permission and continues the install afterwards.
                if (callback != null) {
                    //不为空时，去请求未知应用来源的后期处理
                    if (updateUtil != null) {
                        callback.toRequestUnKnowApp(updateUtil);
                    }
                }
            }
        })
                //查询升级的app图标
                .setIcon(R.mipmap.ic_launcher2)
                .getVersion(String.valueOf(13), "1.0.12", context.getPackageName());
        // InfoService is started right after the version request is queued, not after it answers.
        getDialogPermission();
    }

    /**
     * 获得首页显示的数据
     *
     * @param lat
     * @param lng
     */
    public void getPromotions(double lat, double lng) {
        ILog.p("getPromotions lng " + lng + "," + lat);
        HashMap<String, String> map = new HashMap<>();
        map.put("lon", String.valueOf(lng));
        map.put("lat", String.valueOf(lat));
        // Delivers the records when errorCode is 0 and data is present; a nonzero errorCode
        // delivers nothing, while a parse exception or network error delivers null.
        VolleyRequestUtil.AddRequestPost(context, "https://app.rideservice.example/rest/api/user/getActivityMsgList", "ads", map, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // getInt throws when errorCode is missing; the catch below then reports null.
                    if (result.getInt("errorCode") == 0) {
                        MsgListBean msgListBean = JsonUtils.fromJsonToO(result.toString(), MsgListBean.class);
                        if (msgListBean!=null&&msgListBean.getData() != null) {
                            callback.gainPromotions(msgListBean.getData().getRecords());
                        }else {
                            callback.gainPromotions(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.gainPromotions(null);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                callback.gainPromotions(null);
            }
        });
    }

    @Override
    public void getUserInfo(JSONObject data) {
        if (data != null) {
            int voiceSwitchMobile = data.optInt("voiceSwitchMobile");
            // optInt gives 0 for a missing key, so speech is on only for 1: a value of 1 sets
            // true, while 0, 2 or no key set false.
            AppConstant.isOpenSpeak = voiceSwitchMobile == 1;
            LocationApplication.setBusinessOrganization(data.optString("businessOrganization"));
            LocationApplication.username = data.optString("username");
            // uid is replaced only when the response has one; without it the previous uid is kept
            // and used for the JMessage login below.
            if (data.has("uid")) {
                LocationApplication.uid = data.optString("uid");
                // 极光别名绑定到本次登录的用户
                JPushUtil.getInstance().logIn();
            }
            LocationApplication.userHeader = data.optString("userHeader");
            LocationApplication.setUserInfo(LocationApplication.username, LocationApplication.uid, data.optString("nickName"),data.optString("userHeader"));
            ILog.p("LocationApplication.username " + LocationApplication.username);
            //用户登录
            JMessageUtil.getInstance().login(LocationApplication.uid, "123456", LocationApplication.nickname, new RequestCallback<List<DeviceInfo>>() {
                @Override
                public void gotResult(int code, String s, List<DeviceInfo> deviceInfos) {
                    ILog.p("JMessage code " + code + " s " + s);
                    JMessageUtil.getInstance().toastMsg("im用户login code " + code + " s " + s);
                    JMessageUtil.getInstance().registerEventReceiver();
                }
            });
            if (callback != null) {
                // hasNewMessage equal to 1 shows the unread marker; any other value clears it.
                callback.updateReadMsg(LocationApplication.hasNewMessage == 1);
            }
        }
    }

    /**
     * Setting a non-null result stops getModes from requesting; setting null allows the next call
     * to request again.
     */
    public void setModsResult(JSONObject modsResult) {
        this.modsResult = modsResult;
    }

    /**
     * 获得首页展示的模式列表
     *
     * @param lat
     * @param lon
     */
    public void getModes(double lat, double lon, GainModesCallback gainModesCallback) {

        // Stops repeat requests once a successful result has been stored.
        if (modsResult != null) {
            return;
        }
        ILog.p("getModes lng " + lon + "," + lat);
        if (list == null) {
            list = new ArrayList<>();
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("lat", String.valueOf(lat));
        param.put("lon", String.valueOf(lon));
        VolleyRequestUtil.AddRequestPost(context, "https://app.rideservice.example/rest/api/user/getServiceShowList", "ads", param, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                // optInt reads a missing errorCode as 0, so such a reply is treated as success.
                if (result.optInt("errorCode") == 0) {
                    list.clear();
                    modsResult = result;
                    // Saves the raw reply so the next create can show these modes before the
                    // network answers.
                    SpUtils.saveKey(MODES_KEY, modsResult.toString());
                    dealModes(result, gainModesCallback);
                } else {
                    // On a nonzero errorCode or a network error the current list is handed back
                    // unchanged, which may be the cached modes or empty.
                    gainModesCallback.gainModeBeans(list);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                gainModesCallback.gainModeBeans(list);
            }
        });
    }

    /**
     * Builds the home tiles in a fixed order from the CommonPresenter flags and passes the list to
     * the given callback, which may differ from the field gainModesCallback.
     */
    private void dealModes(JSONObject result, GainModesCallback callback) {
        ILog.p("dealModes");
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        // The records array is stored on the application before the CommonPresenter checks run.
        JSONArray jsonArray = result.optJSONObject("data").optJSONArray("records");
        LocationApplication.getInstance().modesArray = jsonArray;
        boolean hasAbout = CommonPresenter.hasAbout();
        boolean hasStation = CommonPresenter.hasStation();
        boolean hasPlan = CommonPresenter.hasPlan();
        boolean hasInter = CommonPresenter.hasInter();
        boolean hasTaxi = CommonPresenter.hasTaxi();
        boolean hasDj = CommonPresenter.hasDj();
        if (hasAbout) {
            list.add(new ModeBean(context.getString(R.string.mode_name_about), "", R.mipmap.home_about));
        }
        // hasAbout adds two tiles, the about mode and one-key call; with only hasAbout and hasTaxi
        // true the list is about, one-key call, taxi.
        if(hasAbout){
            list.add(new ModeBean(context.getString(R.string.one_key_call), "", R.mipmap.one_key_icon));
        }
        if (hasInter) {
            list.add(new ModeBean(context.getString(R.string.mode_name_inter), "", R.mipmap.home_city));
        }
        if (hasDj) {
            list.add(new ModeBean(context.getString(R.string.mode_name_chauffeur), "", R.mipmap.home_chauffeur));
        }
        if (hasPlan) {
            list.add(new ModeBean(context.getString(R.string.mode_name_plan), "", R.mipmap.home_plan));
        }
        if (hasStation) {
            list.add(new ModeBean(context.getString(R.string.mode_name_station), "", R.mipmap.home_station));
        }
        if (hasTaxi) {
            list.add(new ModeBean(context.getString(R.string.mode_name_taxi), "", R.mipmap.home_taxi));
        }
        if (callback != null) {
            callback.gainModeBeans(list);
        }
    }

    /**
     * 获取广告显示的内容
     */
    public void getAdvertisementPicture() {
        // The request always sends uid; lat and lon are added only when AmapLocationService has a
        // location.
        LocationBean location = AmapLocationService.getInstance().getLocation();

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LocationApplication.uid);

        if (location != null) {
            map.put("lat", String.valueOf(location.getLatitude()));
            map.put("lon", String.valueOf(location.getLongitude()));
        }

        VolleyRequestUtil.AddRequestPost(context, "https://app.rideservice.example/rest/api/user/getAdList", "ads", map, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    if (result.getInt("errorCode") == 0) {
                        Gson gson = new Gson();
                        JSONObject jsonObject1 = result.getJSONObject("data");
                        // Gson needs the TypeToken to read adList as a list of Advertisement
                        // rather than raw maps.
                        List<Advertisement> list = gson.fromJson(jsonObject1.getString("adList"), new TypeToken<List<Advertisement>>() {
                        }.getType());
                        // An empty adList is passed on as is; setAdvertisement then skips the ad
                        // dialog and goes to the coupon check.
                        callback.getAdList(list);
                    } else {
                        callback.getAdList(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.getAdList(null);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                callback.getAdList(null);
            }
        });
    }


    /**
     * 设置广告
     *
     * @param list
     * @param weakReference
     */
    public void setAdvertisement(final List<Advertisement> list, final WeakReference<ComponentActivity> weakReference) {

        // With no ads, the coupon dialog is the only prompt offered here.
        if (list == null || list.size() == 0) {
            if (callback.needShowneedShowCouponDialog()) {
                callback.showCouponDialog();
            }
            return;
        }
        // Dismisses any earlier ad dialog so only one is open at a time.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (dialog == null) {
            if (weakReference.get() == null) {
                return;
            }
            // Marks an ad as showing before the dialog is built, so an update found meanwhile
            // waits via havUpdate.
            AppConstant.isShowingAdv = true;
            dialog = new AdvertisementDialog(weakReference.get(), new AdvertisementDialog.Callback() {
                @Override
                public void advDismiss() {
                    // Closing the ad shows the waiting update dialog first; the coupon dialog is
                    // offered only when no update is waiting.
                    AppConstant.isShowingAdv = false;
                    if (havUpdate) {
                        updateUtil.showDialog();
                        havUpdate = false;
                    } else {
                        //优惠券的提示框
                        if (callback.needShowneedShowCouponDialog()) {
                            callback.showCouponDialog();
                        }
                    }
                }
            }).builder(list, new AdvertisementDialog.OnclickItemUrl() {
                @Override
                public void getUrl(String url, int index, String title) {
                    // Reads the link from the ad at the tapped index; an ad with a null or empty
                    // link opens nothing.
                    String url1 = list.get(index).getUrl();
                    if (url1 == null || url1.equals("")) {
                        return;
                    }

                    AppUtils appUtils = new AppUtils();
                    appUtils.toWebPage(url1, title, weakReference);
                }
            });
        }
        // A dialog is shown only on a live activity that is not finishing, since showing a window
        // on a finished one fails.
        if (weakReference.get() != null && !weakReference.get().isFinishing()) {
            dialog.show();

        }
    }

    public void openApp() {
        HashMap<String, String> map = new HashMap<>();
        // Sends the stored location, or 0.0 for each value never stored; the reply is ignored.
        map.put("lat", String.valueOf(StoreHelper.getInstance().get("LOCATION_LAT", 0.0d)));
        map.put("lon", String.valueOf(StoreHelper.getInstance().get("LOCATION_LON", 0.0d)));
        VolleyRequestUtil.AddRequestPost(context, "https://app.rideservice.example/rest/api/user/openApp", "open_app", map, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
            }

            @Override
            public void onMyError(VolleyError error) {
            }
        });
    }

    //获得天气的情况
    public void getWeatherInfo(double lat, double lon) {

        HashMap<String, String> map = new HashMap<>();
        map.put("lat", String.valueOf(lat));
        map.put("lon", String.valueOf(lon));
        // The whole reply is parsed into WeatherBean; a null or empty reply or a network error
        // gives the screen null.
        VolleyRequestUtil.AddRequestPost(context, "https://app.rideservice.example/rest/api/user/getWeatherInfo", "open_app", map, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                if (result!=null&&result.length()>0){
                    WeatherBean weatherBean = JsonUtils.fromJsonToO(String.valueOf(result), WeatherBean.class);
                    callback.gainWeater(weatherBean);
                }else {
                    callback.gainWeater(null);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                callback.gainWeater(null);
            }
        });
    }

    //保存定位的城市信息
    public void saveCity(String city, String cityCode) {
        // Empty values are skipped, so the previously saved city or code stays in place.
        if (!TextUtils.isEmpty(city)) {
            AppCache.saveStringData(KEY_HOME_CITY, city);
        }
        if (!TextUtils.isEmpty(cityCode)) {
            AppCache.saveStringData(KEY_HOME_CITY_CODE, cityCode);
        }
    }

    //获得保存的城市信息
    public String gainSaveCity() {
        // Returns an empty string when no city was ever saved.
        return AppCache.getStringData(KEY_HOME_CITY, "");
    }


    /**
     * Receives the home mode tiles from the cache replay in create and from getModes.
     */
    public interface GainModesCallback {
        void gainModeBeans(List<ModeBean> list);
    }

    /**
     * Implemented by the home screen; gainPromotions, getAdList and gainWeater receive null when
     * their requests fail.
     */
    public interface Callback {
        //查询该用户是否存在未读的消息,true代表有未读的消息
        void updateReadMsg(boolean b);

        void gainPromotions(List<PromotionsBean> list);

        void getModes(List<ModeBean> list);

        /**
         * true代表可以显示优惠券提示信息弹框
         *
         * @return
         */
        boolean needShowneedShowCouponDialog();

        /**
         * 显示优惠券弹框
         */
        void showCouponDialog();

        void toRequestUnKnowApp(UpdateUtil updateUtil);

        void checkPermissionResult(boolean hasPermission);

        void gainWeater(WeatherBean bean);

        void getAdList(List<Advertisement> adList);
    }
}
