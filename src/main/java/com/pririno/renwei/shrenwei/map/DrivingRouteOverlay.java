package com.pririno.renwei.shrenwei.map;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.CarTrailBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A queried trail on the map: the planned driving route as a line, and a point marker at each
 * trail point titled with its time (created_at). Once LocationActivity sets it as the marker
 * listener, a tap on any marker shows that marker's title in a popup, as LocationActivity does.
 */
public class DrivingRouteOverlay extends OverlayManager {

    private final List<CarTrailBase.Body> trail;
    private final Context context;
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap, List<CarTrailBase.Body> trail, Context context) {
        super(baiduMap);
        this.trail = trail;
        this.context = context;
    }

    public void setData(DrivingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        // A line needs two points at least
        if (mRouteLine != null && mRouteLine.getWayPoints().size() >= 2) {
            options.add(new PolylineOptions()
                    .points(mRouteLine.getWayPoints())
                    .width(10)
                    .color(0xAA3A7BD5));
        }
        for (CarTrailBase.Body body : trail) {
            options.add(new MarkerOptions()
                    .position(new LatLng(body.latitude, body.longitude))
                    .anchor(0.5f, 0.5f)
                    .title(body.created_at)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.point_normal)));
        }
        return options;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        View view = View.inflate(context, R.layout.popwindow_layout, null);
        TextView tv_msg = view.findViewById(R.id.tv_pop_msg);
        tv_msg.setText(marker.getTitle());
        mBaiduMap.showInfoWindow(new InfoWindow(view, marker.getPosition(), 0));
        return true;
    }
}
