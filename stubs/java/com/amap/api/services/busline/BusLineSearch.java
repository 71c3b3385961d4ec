// Stand-in for the AMap search SDK's BusLineSearch: finds the lines of stub/places.json by number and city.
package com.amap.api.services.busline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

import stub.places.Places;

public class BusLineSearch {

    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }

    private final BusLineQuery query;
    private OnBusLineSearchListener listener;

    public BusLineSearch(Context context, BusLineQuery query) throws AMapException {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper: the lines of the city whose name starts with the query ("911" finds "911路(...)"). */
    public void searchBusLineAsyn() {
        // The lines are found at once on the calling thread, and only the callback is posted,
        // whereas the real search sends the query over the network.
        final BusLineResult result = new BusLineResult(searchBusLine());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onBusLineSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private List<BusLineItem> searchBusLine() {
        String number = query.getQueryString() == null ? "" : query.getQueryString().trim();
        List<BusLineItem> lines = new ArrayList<>();
        if (number.isEmpty()) {
            return lines;
        }
        for (Places.BusLine line : Places.get().busLines) {
            if (!Places.inCity(query.getCity(), line.city, line.cityCode)) {
                continue;
            }
            String rest = line.name.startsWith(number) ? line.name.substring(number.length()) : null;
            if (rest != null && (rest.isEmpty() || !Character.isDigit(rest.charAt(0)))) {
                List<BusStationItem> stations = new ArrayList<>();
                for (Places.Station s : line.stations) {
                    stations.add(new BusStationItem(s.name));
                }
                lines.add(new BusLineItem(stations));
            }
        }
        return lines;
    }
}
