package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's map SDK MapStatus: a centre and a zoom level; a null target or a NaN zoom
 * keeps the map's current one.
 */
public class MapStatus {
    final LatLng target;
    final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        public MapStatus build() {
            return new MapStatus(null, Float.NaN);
        }
    }
}
