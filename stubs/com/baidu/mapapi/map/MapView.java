/*
 * Lays out the map surface at full size and a shown InfoWindow's view above its position; every
 * other child gets zero size.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for Baidu's map SDK MapView: a ViewGroup whose four first children are the map surface,
 * the logo, the zoom controls and the scale bar (the last three are empty placeholders). The
 * surface draws its BaiduMap's polylines, markers and the phone's position on a plain background
 * (no tiles); a tap on a marker goes to the marker listener, any other tap to the map listener.
 * A shown InfoWindow's view is a child of this view, its bottom centre at the window's position.
 */
public class MapView extends ViewGroup {
    private final BaiduMap map = new BaiduMap(this);
    private final Surface surface;
    private final View zoomControls;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new Surface(context);
        zoomControls = new View(context);
        addView(surface);
        addView(new View(context));
        addView(zoomControls);
        addView(new View(context));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Empty, unlike Baidu's MapView, which pauses its map rendering here; onResume and onDestroy
     * are empty too, where Baidu's resume rendering and free the map.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    void invalidateMap() {
        surface.invalidate();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == surface) {
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        InfoWindow window = map.getInfoWindow();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == surface) {
                child.layout(0, 0, r - l, b - t);
            } else if (window != null && child == window.view) {
                Point p = map.toScreenLocation(window.position);
                int left = p.x - child.getMeasuredWidth() / 2;
                int bottom = p.y + window.yOffset;
                child.layout(left, bottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), bottom);
            } else {
                child.layout(0, 0, 0, 0);
            }
        }
    }

    private class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private float downX, downY;

        Surface(Context context) {
            super(context);
            setBackgroundColor(0xFFEDEAE2);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /** Where a marker's icon lies: its anchor point on the marker's position. */
        private Rect iconRect(Marker m, Drawable d) {
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48;
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
            Point p = map.toScreenLocation(m.position);
            int left = Math.round(p.x - m.anchorX * w);
            int top = Math.round(p.y - m.anchorY * h);
            return new Rect(left, top, left + w, top + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Overlay o : map.getOverlays()) {
                if (o instanceof Polyline) {
                    Polyline line = (Polyline) o;
                    Path path = new Path();
                    for (LatLng ll : line.getPoints()) {
                        Point p = map.toScreenLocation(ll);
                        if (path.isEmpty()) {
                            path.moveTo(p.x, p.y);
                        } else {
                            path.lineTo(p.x, p.y);
                        }
                    }
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(line.color);
                    paint.setStrokeWidth(line.width);
                    canvas.drawPath(path, paint);
                } else if (o instanceof Marker) {
                    Drawable d = ((Marker) o).icon.drawable(getContext());
                    d.setBounds(iconRect((Marker) o, d));
                    d.draw(canvas);
                }
            }
            MyLocationData data = map.locationData;
            MyLocationConfiguration config = map.locationConfig;
            if (map.locationEnabled && data != null) {
                Point p = map.toScreenLocation(new LatLng(data.latitude, data.longitude));
                // About 111 km to a degree of latitude.
                float radius = (float) (data.accuracy / 111320.0 * map.pixelsPerDegree());
                if (config != null) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(config.accuracyCircleFillColor);
                    canvas.drawCircle(p.x, p.y, radius, paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2);
                    paint.setColor(config.accuracyCircleStrokeColor);
                    canvas.drawCircle(p.x, p.y, radius, paint);
                }
                if (config != null && config.customMarker != null) {
                    Drawable d = config.customMarker.drawable(getContext());
                    d.setBounds(p.x - d.getIntrinsicWidth() / 2, p.y - d.getIntrinsicHeight() / 2,
                            p.x + d.getIntrinsicWidth() / 2, p.y + d.getIntrinsicHeight() / 2);
                    d.draw(canvas);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(p.x, p.y, 10, paint);
                    paint.setColor(0xFF2F80ED);
                    canvas.drawCircle(p.x, p.y, 7, paint);
                }
            }
        }

        /**
         * Only a tap within touch slop acts; unlike Baidu's map, dragging and pinching neither pan
         * nor zoom here.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    && Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
                tap(event.getX(), event.getY());
            }
            return true;
        }

        /** The topmost marker whose icon (widened by 16 px each way) holds the tap gets it. */
        private void tap(float x, float y) {
            List<Overlay> overlays = map.getOverlays();
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i) instanceof Marker) {
                    Marker m = (Marker) overlays.get(i);
                    Rect r = iconRect(m, m.icon.drawable(getContext()));
                    r.inset(-16, -16);
                    if (r.contains((int) x, (int) y)) {
                        if (map.markerClickListener != null) {
                            map.markerClickListener.onMarkerClick(m);
                        }
                        return;
                    }
                }
            }
            if (map.mapClickListener != null) {
                map.mapClickListener.onMapClick(map.fromScreenLocation(x, y));
            }
        }
    }
}
