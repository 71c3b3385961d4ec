// Stand-in for the AMap map SDK's BitmapDescriptor (an icon given by resource id).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
