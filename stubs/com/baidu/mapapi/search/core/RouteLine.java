package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Baidu's route search RouteLine: a planned route, as the positions it runs through
 * in order (start, each pass-by point, end).
 */
public class RouteLine {
    private final List<LatLng> wayPoints;

    protected RouteLine(List<LatLng> wayPoints) {
        this.wayPoints = Collections.unmodifiableList(wayPoints);
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
