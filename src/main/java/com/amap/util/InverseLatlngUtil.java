/*
 * inverse builds a fresh GeocodeSearch for each request, registers a one-shot listener and starts
 * an asynchronous reverse-geocode query. The result reaches Callback as the city, the formatted
 * address and the nearby POIs. Every outcome calls Callback with the queried point as a LatLng, so
 * a caller can match answers to requests. On any failure the other four arguments are null.
 */
package com.amap.util;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

/**
 * Reverse geocoding: a point to its city and address.
 */
public class InverseLatlngUtil {

    public interface Callback {
        void reverseAddress(String cityName, String address, List<PoiItem> pois, LatLng point, RegeocodeResult result);
    }

    private final Context context;

    public InverseLatlngUtil(Context context) {
        this.context = context;
    }

    public void inverse(double lat, double lng, Callback callback, String tag) {
        // A convenience form; note that its tag comes last, not first.
        inverse(tag, new LatLonPoint(lat, lng), callback);
    }

    public void inverse(final String tag, final LatLonPoint point, final Callback callback) {
        final LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
        GeocodeSearch search;
        try {
            // The constructor can throw AMapException. The callback then fires synchronously,
            // before inverse returns, instead of from the search.
            search = new GeocodeSearch(context);
        } catch (AMapException e) {
            ILog.p("InverseLatlngUtil " + tag + " " + e);
            callback.reverseAddress(null, null, null, latLng, null);
            return;
        }
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                RegeocodeAddress address = result == null ? null : result.getRegeocodeAddress();
                // A success code that comes with no address is also treated as a failure.
                if (rCode != AMapException.CODE_AMAP_SUCCESS || address == null) {
                    ILog.p("InverseLatlngUtil " + tag + " failed " + rCode);
                    callback.reverseAddress(null, null, null, latLng, null);
                    return;
                }
                callback.reverseAddress(address.getCity(), address.getFormatAddress(), address.getPois(), latLng, result);
            }
        });
        // Queries a radius of 200 around the point in AMAP coordinates; the listener above runs
        // when the search completes.
        search.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
    }
}
