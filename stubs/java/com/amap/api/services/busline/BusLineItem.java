// Stand-in for the AMap search SDK's bus line (its stations in order).
package com.amap.api.services.busline;

import java.util.List;

public class BusLineItem {
    private final List<BusStationItem> busStations;

    public BusLineItem(List<BusStationItem> busStations) {
        this.busStations = busStations;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }
}
