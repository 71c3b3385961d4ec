// Stand-in for the AMap search SDK's PoiItem (a named place from the stand-in data).
package com.amap.api.services.core;

public class PoiItem {
    private final String title;

    public PoiItem(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
