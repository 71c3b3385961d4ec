// Stand-in for the AMap location SDK's client options (interval, address).
package com.amap.api.location;

/**
 * Chainable holder of the interval and address flag.
 */
public class AMapLocationClientOption {
    private long interval = 2000;
    private boolean needAddress = true;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
