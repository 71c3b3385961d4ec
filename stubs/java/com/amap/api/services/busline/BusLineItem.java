// Stand-in for the AMap search SDK's bus line (name, city code and its stations in order).
package com.amap.api.services.busline;

import java.util.List;

public class BusLineItem {
    private final String busLineName;
    private final String cityCode;
    private final List<BusStationItem> busStations;

    public BusLineItem(String busLineName, String cityCode, List<BusStationItem> busStations) {
        this.busLineName = busLineName;
        this.cityCode = cityCode;
        this.busStations = busStations;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }
}
