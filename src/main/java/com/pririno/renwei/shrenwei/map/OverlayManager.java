package com.pririno.renwei.shrenwei.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of overlays that is added to the map together and can fit the map to itself. A subclass
 * says what to draw in getOverlayOptions and handles taps on markers (it is set as the map's
 * marker listener by its user).
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected BaiduMap mBaiduMap;
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Adds every overlay of getOverlayOptions to the map and keeps them for zoomToSpan.
     */
    public final void addToMap() {
        mOverlayList.clear();
        for (OverlayOptions options : getOverlayOptions()) {
            mOverlayList.add(mBaiduMap.addOverlay(options));
        }
    }

    /**
     * Centres and zooms the map so that every marker and line point added by addToMap is in view.
     */
    public void zoomToSpan() {
        if (mOverlayList.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline) {
                for (LatLng latLng : ((Polyline) overlay).getPoints()) {
                    builder.include(latLng);
                }
            }
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
