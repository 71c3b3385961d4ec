// Stand-in for the AMap search SDK's Inputtips: keyword search over the cities and places of stub/places.json.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import stub.places.Places;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) throws AMapException {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper. */
    public void requestInputtipsAsyn() {
        // Searches on the calling thread and only posts the callback; the AMap SDK does the search
        // in the background.
        final List<Tip> tips = requestInputtips();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** Cities, then places of the query's city, then other places, whose name holds the keyword. */
    private List<Tip> requestInputtips() {
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        String city = query.getCity();
        List<Tip> tips = new ArrayList<>();
        if (keyword.isEmpty()) {
            return tips;
        }
        // Plain substring matching on local data, cities first, where AMap asks its online
        // service.
        for (Places.City c : Places.get().cities) {
            if (c.name.contains(keyword)) {
                tips.add(new Tip(c.name, "", new LatLonPoint(c.lat, c.lng)));
            }
        }
        List<Tip> others = new ArrayList<>();
        for (Places.Place p : Places.get().places) {
            if (!p.name.contains(keyword)) {
                continue;
            }
            Tip tip = new Tip(p.name, p.address, new LatLonPoint(p.lat, p.lng));
            if (Places.inCity(city, p.city, p.cityCode)) {
                tips.add(tip);
            } else {
                others.add(tip);
            }
        }
        tips.addAll(others);
        return tips;
    }
}
