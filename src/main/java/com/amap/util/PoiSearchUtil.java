/*
 * One shared instance requests AMap input tips for a keyword within a city and answers through
 * Callback with a list that is never null.
 */
package com.amap.util;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search in a city (input tips).
 */
public class PoiSearchUtil {

    public interface Callback {
        void searched(List<Tip> tips);
    }

    private static final PoiSearchUtil INSTANCE = new PoiSearchUtil();

    public static PoiSearchUtil gainInstance() {
        return INSTANCE;
    }

    public void search(String keyword, String city, final Callback callback, Context context) {
        try {
            // The constructor can throw AMapException. The callback then gets an empty list at
            // once, before search returns.
            Inputtips inputtips = new Inputtips(context, new InputtipsQuery(keyword, city));
            inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> tips, int rCode) {
                    // Null tips become an empty list, so callers never have to check for null.
                    callback.searched(tips == null ? new ArrayList<Tip>() : tips);
                }
            });
            inputtips.requestInputtipsAsyn();
        } catch (AMapException e) {
            ILog.p("PoiSearchUtil " + e);
            callback.searched(new ArrayList<Tip>());
        }
    }
}
