// Stand-in for the AMap location SDK's client: reports the place of stub/places.json named by System property "stub.location" (default: the first place).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import stub.places.Places;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.getInterval() > 0) {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(currentLocation(option.isNeedAddress()));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The first fix comes on the main looper, later ones every interval until stopped. */
    public void startLocation() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The device position: the place named by "stub.location". */
    private static AMapLocation currentLocation(boolean withAddress) {
        Places.Place p = Places.named(System.getProperty("stub.location"));
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(p.lat);
        location.setLongitude(p.lng);
        location.setAccuracy(30);
        location.setTime(System.currentTimeMillis());
        if (withAddress) {
            location.setCity(p.city);
            location.setCityCode(p.cityCode);
            location.setAddress(p.city + p.address + p.name);
        }
        return location;
    }
}
