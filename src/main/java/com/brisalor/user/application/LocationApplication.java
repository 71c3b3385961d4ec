/*
 * Holds process-wide state. Static fields keep the Application instance and one Volley request
 * queue, both created in onCreate, plus the signed-in user's identity, counters and shared
 * objects. Per-instance fields keep the latest location fix and a device id, reached through
 * getInstance(). setUserInfo persists the uid and onCreate reads it back, so it survives restarts.
 * getContext, getInstance and getRequestQueue return what onCreate assigned, so they depend on it
 * having run first.
 */
package com.brisalor.user.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.location.AMapLocation;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brisalor.common_app.utils.JLoginUtil;
import com.brisalor.common_app.utils.JPushUtil;
import com.brisalor.user.activity.intercity.utils.SpUtils;

import org.json.JSONArray;

import java.util.List;

/**
 * The app: static context, Volley queue, the logged-in user's fields and the last location.
 */
public class LocationApplication extends Application {

    /**
     * Assigned in onCreate before the queue and SDK inits run, so later code can reach the context
     * through getContext.
     */
    private static LocationApplication instance;
    private static RequestQueue requestQueue;
    private static String businessOrganization = "";

    public static String uid;
    public static String userHeader;
    public static String nickname;
    public static String username;
    public static String server_phone = "";
    public static double cash;
    public static int couponNum;
    public static int hasNewMessage;
    public static boolean isClientStart;
    public static Bitmap shareBitmap;
    public static List<BusStationItem> busLineitems;

    public JSONArray modesArray;
    public String driverHead;
    private AMapLocation aMapLocation;
    private LatLng gdLatLng;
    private String deviceId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // One queue for the whole process; callers share it through getRequestQueue.
        requestQueue = Volley.newRequestQueue(this);
        JPushUtil.getInstance().init(false);
        JLoginUtil.getINSTANCE().init(false);
        // the uid of the last session, so that the push alias bound at home's start has it
        uid = SpUtils.getKeyValue("uid");
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static LocationApplication getInstance() {
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static void setUserInfo(String username, String uid, String nickname, String userHeader) {
        LocationApplication.username = username;
        LocationApplication.uid = uid;
        LocationApplication.nickname = nickname;
        LocationApplication.userHeader = userHeader;
        // Persisting uid here is what lets the next onCreate restore it before any login answer
        // arrives.
        SpUtils.saveKey("uid", uid);
    }

    public static String getBusinessOrganization() {
        return businessOrganization;
    }

    public static void setBusinessOrganization(String businessOrganization) {
        LocationApplication.businessOrganization = businessOrganization;
    }

    /**
     * Last fix (GCJ-02), null before the first one.
     */
    public LatLng getGdLatLng() {
        return gdLatLng;
    }

    public AMapLocation getAMapLocation() {
        return aMapLocation;
    }

    /**
     * Called by AmapLocationService on each fix.
     */
    public void setLocation(AMapLocation location) {
        this.aMapLocation = location;
        // The pair is copied straight from the fix; location must be non-null, since its
        // coordinates are read here.
        this.gdLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    public void stopTimer() {
    }

    public String gainDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        // Null becomes an empty string, so gainDeviceId never returns null.
        this.deviceId = deviceId == null ? "" : deviceId;
    }
}
