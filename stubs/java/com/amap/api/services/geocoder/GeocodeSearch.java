// Stand-in for the AMap search SDK's GeocodeSearch: reverse geocoding to the nearest place of stub/places.json.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import stub.places.Places;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(getFromLocation(query));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** The nearest place gives the address (city, address, then its name unless the address ends with it) and city; the places within the radius (nearest first) are the POIs. */
    private RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        final LatLonPoint at = query.getPoint();
        Places.Place nearest = Places.nearest(at.getLatitude(), at.getLongitude());
        List<Places.Place> near = new ArrayList<>();
        for (Places.Place p : Places.get().places) {
            if (p == nearest || Places.distance(at.getLatitude(), at.getLongitude(), p.lat, p.lng) <= query.getRadius()) {
                near.add(p);
            }
        }
        near.sort((a, b) -> Double.compare(Places.distance(at.getLatitude(), at.getLongitude(), a.lat, a.lng),
                Places.distance(at.getLatitude(), at.getLongitude(), b.lat, b.lng)));
        List<PoiItem> pois = new ArrayList<>();
        for (Places.Place p : near) {
            pois.add(new PoiItem(p.name));
        }
        String address = nearest.address.endsWith(nearest.name) ? nearest.address : nearest.address + nearest.name;
        return new RegeocodeAddress(nearest.city + address, nearest.city, nearest.cityCode, pois);
    }
}
