package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.List;

/**
 * Stand-in for Baidu's route search DrivingRouteLine: a driving route. The stand-in route server
 * joins the asked points by straight legs.
 */
public class DrivingRouteLine extends RouteLine {
    DrivingRouteLine(List<LatLng> wayPoints) {
        super(wayPoints);
    }
}
