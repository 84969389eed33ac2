package com.baidu.mapapi.search.route;

/**
 * Stand-in for Baidu's route search OnGetRoutePlanResultListener: receives RoutePlanSearch's
 * answers on the main thread.
 */
public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetBikingRouteResult(BikingRouteResult result);
}
