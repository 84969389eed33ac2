package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's map SDK PolylineOptions: the points, colour (ARGB) and width (pixels) of a
 * Polyline.
 */
public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private int color = 0xFF000000;
    private int width = 5;

    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    @Override
    Overlay create() {
        return new Polyline(points, color, width);
    }
}
