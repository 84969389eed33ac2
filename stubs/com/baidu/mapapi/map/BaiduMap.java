package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Baidu's map SDK BaiduMap: the state that its MapView draws (overlays, the phone's
 * position, centre and zoom, the shown InfoWindow) and the tap listeners. The projection is plain
 * equirectangular: at zoom z a degree is 256 * 2^z / 360 pixels both ways, the target at the
 * view's centre.
 */
public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    /** Drawing order: by zIndex, then by when added. */
    private final List<Overlay> overlays = new ArrayList<>();
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 16;
    MyLocationConfiguration locationConfig;
    MyLocationData locationData;
    boolean locationEnabled;
    private InfoWindow infoWindow;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        int i = overlays.size();
        while (i > 0 && overlays.get(i - 1).zIndex > overlay.zIndex) {
            i--;
        }
        overlays.add(i, overlay);
        mapView.invalidateMap();
        return overlay;
    }

    /** Removes every overlay and the shown InfoWindow. */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
        mapView.invalidateMap();
    }

    /** The overlays in drawing order (the map view draws these; tests read them). */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    public void setMyLocationConfigeration(MyLocationConfiguration config) {
        locationConfig = config;
        mapView.invalidateMap();
    }

    public void setMyLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
        mapView.invalidateMap();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        mapView.invalidateMap();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.bounds != null) {
            fit(update.bounds);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        mapView.invalidateMap();
    }

    /** The stand-in does not animate: the new status applies at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** Centres on the box and zooms so that it fills at most 80% of the view (zoom 3 to 21). */
    private void fit(LatLngBounds b) {
        target = new LatLng((b.northeast.latitude + b.southwest.latitude) / 2,
                (b.northeast.longitude + b.southwest.longitude) / 2);
        double dLat = b.northeast.latitude - b.southwest.latitude;
        double dLng = b.northeast.longitude - b.southwest.longitude;
        double ppd = Math.min(dLng > 0 ? mapView.getWidth() * 0.8 / dLng : Double.MAX_VALUE,
                dLat > 0 ? mapView.getHeight() * 0.8 / dLat : Double.MAX_VALUE);
        if (ppd > 0 && ppd < Double.MAX_VALUE) {
            zoom = (float) Math.max(3, Math.min(21, Math.log(ppd * 360 / 256) / Math.log(2)));
        }
    }

    /** Shows the window's view as a child of the MapView, replacing any window shown before. */
    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        mapView.addView(window.view);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Where a position lies on the MapView, in pixels from its top left corner. */
    public Point toScreenLocation(LatLng p) {
        double ppd = pixelsPerDegree();
        return new Point((int) Math.round(mapView.getWidth() / 2.0 + (p.longitude - target.longitude) * ppd),
                (int) Math.round(mapView.getHeight() / 2.0 - (p.latitude - target.latitude) * ppd));
    }

    LatLng fromScreenLocation(float x, float y) {
        double ppd = pixelsPerDegree();
        return new LatLng(target.latitude - (y - mapView.getHeight() / 2.0) / ppd,
                target.longitude + (x - mapView.getWidth() / 2.0) / ppd);
    }

    double pixelsPerDegree() {
        return 256 * Math.pow(2, zoom) / 360;
    }
}
