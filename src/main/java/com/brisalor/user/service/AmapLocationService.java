/*
 * Keeps one AMap location client for the whole process and spreads each successful fix to several
 * holders. startLocation builds the client on its first call, set for a fix every 5000 ms with
 * address lookup, and registers this object as its listener; later calls only restart it. Null or
 * failed callbacks are logged and dropped, so every consumer keeps its previous value. A good fix
 * first goes into the field read by getLocation and is then published to the application, the
 * key-value store and the view model.
 */
package com.brisalor.user.service;

import android.os.Looper;

import com.amap.LocationViewModel;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.moudle.LocationBean;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.ILog;
import com.soldebex.app.user.core.utils.StoreHelper;

/**
 * Device location: each fix goes to LocationApplication, StoreHelper ("LOCATION_LAT"/"LOCATION_LON")
 * and LocationViewModel.
 */
public class AmapLocationService implements AMapLocationListener {

    /**
     * Created on first use by getInstance, whose class-level lock stops two threads from each
     * making an instance.
     */
    private static AmapLocationService instance;
    private AMapLocationClient client;
    private LocationBean location;

    public static synchronized AmapLocationService getInstance() {
        if (instance == null) {
            instance = new AmapLocationService();
        }
        return instance;
    }

    public void startLocation() {
        if (client == null) {
            // Built only once; repeated startLocation calls reuse this client and its listener
            // instead of registering another one.
            client = new AMapLocationClient(LocationApplication.getContext());
            client.setLocationOption(new AMapLocationClientOption().setInterval(5000).setNeedAddress(true));
            client.setLocationListener(this);
        }
        client.startLocation();
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    /**
     * The last fix, null before the first.
     */
    public LocationBean getLocation() {
        return location;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            ILog.p("AmapLocationService failed " + (aMapLocation == null ? "" : aMapLocation.getErrorInfo()));
            return;
        }
        LocationBean bean = new LocationBean(aMapLocation.getLatitude(), aMapLocation.getLongitude(),
                aMapLocation.getCity(), aMapLocation.getCityCode(), aMapLocation.getAddress());
        // Assigned before the other stores are written, so getLocation already returns this fix
        // while they are being updated.
        location = bean;
        LocationApplication.getInstance().setLocation(aMapLocation);
        StoreHelper.getInstance().put("LOCATION_LAT", bean.getLatitude());
        StoreHelper.getInstance().put("LOCATION_LON", bean.getLongitude());
        // LiveData only accepts setValue on the main thread; from any other thread postValue hands
        // the value to the main thread, and observers see it later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LocationViewModel.getsInstance().getLocationData().setValue(bean);
        } else {
            LocationViewModel.getsInstance().getLocationData().postValue(bean);
        }
    }
}
