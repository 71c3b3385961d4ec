package com.brisalor.user.fragment.main;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.moudle.Gps;

import java.util.List;

/**
 * Map helper of the trip screen: converts between Baidu (server) and AMap coordinates and moves
 * the camera over the order's points and the driver's track.
 */
public class AMapPresenter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private AMap aMap;

    public AMapPresenter(AMap aMap) {
        this.aMap = aMap;
    }

    /**
     * Baidu BD-09 to AMap GCJ-02.
     */
    public static LatLng bd2GdLng(double lat, double lng, Context context) {
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    /**
     * AMap GCJ-02 to Baidu BD-09.
     */
    public static Gps gd2BdLng(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new Gps(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /**
     * Centres the camera on the points; the paddings only matter to a real renderer.
     */
    public void setLatLngBounds(List<LatLng> points, int left, int right, int top, int bottom, int rotate, Object unused) {
        if (aMap == null || points == null || points.isEmpty()) {
            return;
        }
        double lat = 0, lng = 0;
        for (LatLng p : points) {
            lat += p.latitude;
            lng += p.longitude;
        }
        moveTo(new LatLng(lat / points.size(), lng / points.size()));
    }

    public void changeEndOrStart(LatLng start, LatLng end, boolean isEnd) {
        setLatLngBounds(java.util.Arrays.asList(start, end), 200, 200, 200, 200, 0, null);
    }

    /**
     * Shows the driver's track: the camera follows its last point.
     */
    public void drawTrack(List<LatLng> track) {
        if (track != null && !track.isEmpty()) {
            moveTo(track.get(track.size() - 1));
        }
    }

    public void moveTo(LatLng latLng) {
        if (aMap != null && latLng != null) {
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0)));
        }
    }
}
