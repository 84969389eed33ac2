package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's map SDK MyLocationConfiguration: how the phone's position is drawn (an
 * icon, or a dot when it is null, inside an accuracy circle of the given ARGB colours).
 */
public class MyLocationConfiguration {
    public enum LocationMode {NORMAL}

    final BitmapDescriptor customMarker;
    final int accuracyCircleFillColor, accuracyCircleStrokeColor;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
        this.customMarker = customMarker;
        this.accuracyCircleFillColor = accuracyCircleFillColor;
        this.accuracyCircleStrokeColor = accuracyCircleStrokeColor;
    }
}
