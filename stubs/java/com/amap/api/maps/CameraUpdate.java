// Stand-in for the AMap map SDK's CameraUpdate: a new zoom and/or a new camera position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;
    final Float zoom;

    CameraUpdate(CameraPosition position, Float zoom) {
        this.position = position;
        this.zoom = zoom;
    }

    /** The camera after this update, from the given one. */
    CameraPosition applyTo(CameraPosition from) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(from.target, zoom, from.tilt, from.bearing);
    }
}
