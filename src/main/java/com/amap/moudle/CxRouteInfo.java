package com.amap.moudle;

/**
 * A planned route: distance (m) and duration (s).
 */
public class CxRouteInfo {

    private float distance;
    private long duration;

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
