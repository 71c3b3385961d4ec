// Stand-in for the AMap search SDK's bus line search result.
package com.amap.api.services.busline;

import java.util.List;

public class BusLineResult {
    private final List<BusLineItem> busLines;

    public BusLineResult(List<BusLineItem> busLines) {
        this.busLines = busLines;
    }

    public List<BusLineItem> getBusLines() {
        return busLines;
    }
}
