package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for Baidu's map SDK Polyline: a line through points.
 */
public class Polyline extends Overlay {
    private final List<LatLng> points;
    final int color, width;

    Polyline(List<LatLng> points, int color, int width) {
        super(0);
        this.points = points;
        this.color = color;
        this.width = width;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
