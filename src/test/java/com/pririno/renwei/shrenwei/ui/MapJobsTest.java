/*
 * Drives the vehicle map under Robolectric with the Baidu map SDK. Each test signs in through
 * openMain, opens the first vehicle's map, and inspects the BaiduMap's overlays, its screen
 * projection, and the popup view added to the MapView. The location test covers centring, marker
 * taps, the phone's position, a failed request and an error status. The trail test sets a time
 * range on the query screen and checks the drawn route and its details list. Results from the
 * query and details screens are passed back to the map by hand with receiveResult.
 */
package com.pririno.renwei.shrenwei.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.pririno.renwei.shrenwei.AppTestBase;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.CarTrailBase;
import com.pririno.renwei.shrenwei.ui.activity.LocationActivity;
import com.pririno.renwei.shrenwei.ui.activity.MainActivity;
import com.pririno.renwei.shrenwei.ui.activity.QueryRouteActivity;
import com.pririno.renwei.shrenwei.ui.activity.RouteDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapJobsTest extends AppTestBase {
    /**
     * The vehicle marker's title: three lines joined by newlines. The popup shows this same text
     * when the marker is tapped.
     */
    static final String CAR_TITLE = "上海市\n张江镇\n张江社区";

    /** Opens the map of the first vehicle (沪A10086) from its page. */
    LocationActivity openMap(MainActivity main) {
        // The tap starts LocationActivity at once, so follow needs no wait, unlike screens opened
        // after a network reply.
        main.findViewById(R.id.btn_location).performClick();
        return follow(main, LocationActivity.class);
    }

    static MapView mapView(LocationActivity loc) {
        return (MapView) loc.findViewById(R.id.map);
    }

    /**
     * Markers are found by title: the vehicle by CAR_TITLE and trail points by their created_at.
     * Returns null when no marker has that title.
     */
    static Marker marker(BaiduMap map, String title) {
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && title.equals(((Marker) o).getTitle())) {
                return (Marker) o;
            }
        }
        return null;
    }

    static void tap(MapView view, Point p) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point, 50 ms apart, so the map treats it as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    static String popup(MapView view) {
        // The popup is taken to be the MapView's last child. Null means that child has no message
        // view, so no popup is shown.
        View last = view.getChildAt(view.getChildCount() - 1);
        TextView msg = last.findViewById(R.id.tv_pop_msg);
        return msg == null ? null : msg.getText().toString();
    }

    @Test
    public void locationShowsVehicleAndPhone() throws Exception {
        // The permission is granted before the screen opens so that locating can start.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = openMain();
        LocationActivity loc = openMap(main);
        MapView view = mapView(loc);
        BaiduMap map = view.getMap();
        Point centre = new Point(view.getWidth() / 2, view.getHeight() / 2);
        waitFor("vehicle marker", () -> marker(map, CAR_TITLE) != null);
        Point car = map.toScreenLocation(marker(map, CAR_TITLE).getPosition());
        // Centring is checked through the projection: the marker's screen point must equal the
        // view's centre.
        assertEquals("map centred on the vehicle", centre, car);

        tap(view, car);
        assertEquals(CAR_TITLE, popup(view));
        tap(view, new Point(5, 5));
        // A tap at (5, 5), away from the marker, hides the popup.
        assertNull("popup hidden by a map tap", popup(view));

        // the phone gets a fix: the locate control restarts locating and moves the map to the phone
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(31.2304);
        phone.setLongitude(121.4737);
        phone.setAccuracy(20);
        phone.setTime(System.currentTimeMillis());
        // The shadow LocationManager serves this GPS reading as the last known location.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);
        loc.findViewById(R.id.ib_location).performClick();
        // Same projection check as above: the phone's coordinates must land on the view's centre.
        waitFor("centred on the phone", () -> centre.equals(map.toScreenLocation(new LatLng(31.2304, 121.4737))));
        assertTrue("vehicle marker kept", marker(map, CAR_TITLE) != null);

        // position request fails: retry dialog, whose ok asks again
        loc.finish();
        // With the server stopped, the position request for the new map fails at the connection,
        // which brings up the retry dialog.
        backend.stop();
        LocationActivity again = openMap(main);
        waitFor("retry dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertEquals("网络状态有点差，车辆信息获取失败，再刷新一次试试吧！！",
                ((TextView) dlg.findViewById(R.id.tv_msg)).getText().toString());
        // The server is restarted on the same port before OK, so the repeated request succeeds.
        startBackend();
        dlg.findViewById(R.id.btn_ok).performClick();
        waitFor("vehicle marker after retry", () -> marker(mapView(again).getMap(), CAR_TITLE) != null);

        // the server answers with an error status: a message
        again.finish();
        // An error status with no JSON gives a message in the layout, not the retry dialog.
        serverAnswersErrors();
        LocationActivity third = openMap(main);
        waitFor("error message", () -> shows(third, "服务器崩溃啦，正在抢救中……"));
    }

    @Test
    public void trailDrawnWithDetails() throws Exception {
        MainActivity main = openMain();
        LocationActivity loc = openMap(main);
        BaiduMap map = mapView(loc).getMap();
        waitFor("vehicle marker", () -> marker(map, CAR_TITLE) != null);
        click(loc.findViewById(R.id.ib_route));
        QueryRouteActivity query = follow(loc, QueryRouteActivity.class);
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        TextView start = query.findViewById(R.id.tv_startTime);
        TextView end = query.findViewById(R.id.tv_endTime);
        // The default range ends at the end time and starts 24 h earlier: 24 × 3,600,000 =
        // 86,400,000 ms apart.
        assertEquals("last 24 h", 24 * 3600000L, f.parse(end.getText().toString()).getTime() - f.parse(start.getText().toString()).getTime());

        // pick 10 h ago as the start: the trail then holds the readings of 8 h, 3 h and 30 min ago
        click(query.findViewById(R.id.ll_startTime));
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view holds the DatePicker at child 0 and the TimePicker at child 1.
        ViewGroup pickers = (ViewGroup) shadowOf(dlg).getView();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, -10);
        ((DatePicker) pickers.getChildAt(0)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) pickers.getChildAt(1)).setHour(c.get(Calendar.HOUR_OF_DAY));
        ((TimePicker) pickers.getChildAt(1)).setMinute(c.get(Calendar.MINUTE));
        click(dlg.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming writes the chosen time back in the same format, to the minute.
        assertEquals(f.format(c.getTime()), start.getText().toString());

        click(query.findViewById(R.id.btn_ok));
        // The query screen finishes once the server answers and returns the readings as a
        // parcelable list under "trail".
        waitFor("query answered", query::isFinishing);
        Intent result = shadowOf(query).getResultIntent();
        ArrayList<CarTrailBase.Body> trail = result.getParcelableArrayListExtra("trail");
        assertEquals(3, trail.size());
        // Each activity is built separately, so the map gets the query result only when it is
        // delivered by hand.
        shadowOf(loc).receiveResult(query.getIntent(), shadowOf(query).getResultCode(), result);
        waitFor("route drawn", () -> map.getOverlays().stream().anyMatch(o -> o instanceof Polyline));
        assertEquals(View.VISIBLE, loc.findViewById(R.id.rl_route).getVisibility());
        assertEquals(start.getText().toString(), ((TextView) loc.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals(end.getText().toString(), ((TextView) loc.findViewById(R.id.tv_end_time)).getText().toString());
        for (CarTrailBase.Body b : trail) {
            assertTrue("marker at " + b.created_at, marker(map, b.created_at) != null);
        }
        // This exact count would fail if anything else were drawn on the map.
        assertEquals("car + polyline + 3 points", 5, map.getOverlays().size());

        // details list -> chosen point's time in a popup
        click(loc.findViewById(R.id.btn_details));
        RouteDetailsActivity details = follow(loc, RouteDetailsActivity.class);
        ListView rows = details.findViewById(R.id.lv_route);
        // Rows exist only after the list lays out its adapter's items, which follows the reply.
        waitFor("rows", () -> rows.getChildCount() == 3);
        for (CarTrailBase.Body b : trail) {
            assertTrue(shows(details, b.created_at));
        }
        // Choosing the second row closes the details screen with that choice as its result.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertTrue(details.isFinishing());
        shadowOf(loc).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        // Once the result is delivered, the map's popup shows the chosen point's time.
        assertEquals(trail.get(1).created_at, popup(mapView(loc)));

        // back closes the panel first, then the screen
        loc.onBackPressed();
        // The first back only hides the route panel, and the screen stays open.
        assertEquals(View.GONE, loc.findViewById(R.id.rl_route).getVisibility());
        assertTrue(!loc.isFinishing());
        loc.onBackPressed();
        assertTrue(loc.isFinishing());
    }
}
