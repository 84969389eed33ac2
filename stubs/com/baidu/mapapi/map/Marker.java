package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's map SDK Marker: an icon at a position, with a title.
 */
public class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;
    final float anchorX, anchorY;
    private final String title;

    Marker(LatLng position, BitmapDescriptor icon, float anchorX, float anchorY, int zIndex, String title) {
        super(zIndex);
        this.position = position;
        this.icon = icon;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }
}
