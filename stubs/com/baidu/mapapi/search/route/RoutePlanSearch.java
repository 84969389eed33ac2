package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Baidu's route search RoutePlanSearch. drivingSearch answers later on the main
 * thread with one route through the start, each pass-by point in order and the end, or with
 * RESULT_NOT_FOUND when the start or the end is missing. After destroy() nothing is answered.
 */
public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result;
        if (option.from == null || option.to == null) {
            result = new DrivingRouteResult(Collections.<DrivingRouteLine>emptyList());
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<LatLng> points = new ArrayList<>();
            points.add(option.from.location);
            if (option.passBy != null) {
                for (PlanNode node : option.passBy) {
                    points.add(node.location);
                }
            }
            points.add(option.to.location);
            result = new DrivingRouteResult(Collections.singletonList(new DrivingRouteLine(points)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
