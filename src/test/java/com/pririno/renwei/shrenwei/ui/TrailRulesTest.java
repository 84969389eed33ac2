/*
 * Drives the trail query screen from a vehicle's location screen and checks its rules: an empty
 * time, a window over seven days and a window with no readings each end in a message, reversed
 * times still find the trail, and a window is cut at whole minutes. query opens a fresh query
 * screen from loc each time, so loc must be set first. A second test round-trips a trail through a
 * Parcel.
 */
package com.pririno.renwei.shrenwei.ui;

import android.os.Parcel;
import android.widget.TextView;

import com.pririno.renwei.shrenwei.AppTestBase;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.base.CarTrailBase;
import com.pririno.renwei.shrenwei.ui.activity.LocationActivity;
import com.pririno.renwei.shrenwei.ui.activity.MainActivity;
import com.pririno.renwei.shrenwei.ui.activity.QueryRouteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrailRulesTest extends AppTestBase {
    /**
     * Milliseconds in a minute, also used to floor a timestamp to its minute.
     */
    private static final long MIN = 60000;
    /**
     * Minute-precision format typed into the query screen's time fields.
     */
    private final SimpleDateFormat shown = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /**
     * Full format of created_at as the server sends it, parsed to find a reading's minute.
     */
    private final SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LocationActivity loc;

    /**
     * Asks for the trail of 沪A10086 from start to end (as shown, "" for an empty field) through a
     * fresh query screen; gives the trail handed back, or null when the screen shows a message.
     */
    private List<CarTrailBase.Body> query(String start, String end) {
        loc.findViewById(R.id.ib_route).performClick();
        QueryRouteActivity q = follow(loc, QueryRouteActivity.class);
        ((TextView) q.findViewById(R.id.tv_startTime)).setText(start);
        ((TextView) q.findViewById(R.id.tv_endTime)).setText(end);
        // Lets posted work on the main looper run after the fields are filled and before OK is
        // pressed.
        ShadowLooper.idleMainLooper();
        q.findViewById(R.id.btn_ok).performClick();
        // A finishing screen means a trail came back; otherwise the wait ends when the screen
        // shows "✕", the message case.
        waitFor("answer", () -> q.isFinishing() || shows(q, "✕"));
        // Kept so the test can check which message the last query screen shows.
        message = q;
        return q.isFinishing() ? shadowOf(q).getResultIntent().<CarTrailBase.Body>getParcelableArrayListExtra("trail") : null;
    }

    private QueryRouteActivity message;

    /**
     * Formats the time that many minutes before now: ago(0) is now, and ago(8 * 24 * 60) is eight
     * days back.
     */
    private String ago(long minutes) {
        return shown.format(new Date(System.currentTimeMillis() - minutes * MIN));
    }

    @Test
    public void trailQueryRules() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.btn_location).performClick();
        loc = follow(main, LocationActivity.class);

        assertNull(query("", ago(0)));
        assertTrue(shows(message, "时间不能为空!"));
        // Eight days back to now, a day past the limit.
        assertNull(query(ago(8 * 24 * 60), ago(0)));
        assertTrue(shows(message, "查询时间不能大于七天哦!"));
        // Seven hours ago to six hours ago, an hour with no readings.
        assertNull(query(ago(7 * 60), ago(6 * 60)));
        assertTrue(shows(message, "查询时间段内没有轨迹信息，请改变时间重新查询！"));

        // later time first: the server still gets start < end and finds the reading of 30 min ago
        List<CarTrailBase.Body> trail = query(ago(0), ago(60));
        assertTrue("reversed times find the trail", trail != null && trail.size() == 1);
        String at = trail.get(0).created_at;

        // a window ending at that reading's minute goes out as "…:00", so it misses the reading
        // unless the reading itself was at second 0
        long minute = server.parse(at).getTime() / MIN * MIN;
        trail = query(shown.format(new Date(minute - 5 * MIN)), shown.format(new Date(minute)));
        // Expects a trail exactly when the reading ends in ":00"; the reading's time serves as the
        // failure message.
        assertEquals(at, at.endsWith(":00"), trail != null);
    }

    @Test
    public void trailParcelRoundTrip() {
        CarTrailBase in = new CarTrailBase();
        in.state = "0";
        in.head = new CarTrailBase.Head();
        in.head.name = "张伟";
        in.head.id = "1";
        in.body = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            CarTrailBase.Body b = new CarTrailBase.Body();
            b.id = i;
            b.number = "JZ-010" + i;
            b.rfid = "E20000170001";
            b.longitude = 121.5 + i;
            b.latitude = 31.2 + i;
            b.created_at = "2024-01-0" + i + " 08:30:00";
            in.body.add(b);
        }
        Parcel p = Parcel.obtain();
        in.writeToParcel(p, 0);
        // Rewinds to the start so the creator reads what was just written.
        p.setDataPosition(0);
        CarTrailBase out = CarTrailBase.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals("0", out.state);
        // reason and updated_at are never set, so null must come back as null.
        assertNull(out.reason);
        assertEquals("张伟", out.head.name);
        assertEquals("1", out.head.id);
        assertEquals(2, out.body.size());
        for (int i = 0; i < 2; i++) {
            CarTrailBase.Body a = in.body.get(i), b = out.body.get(i);
            assertEquals(a.id, b.id);
            assertEquals(a.number, b.number);
            assertEquals(a.longitude, b.longitude, 0);
            assertEquals(a.latitude, b.latitude, 0);
            assertNull(b.updated_at);
            assertEquals(a.created_at, b.created_at);
        }
    }
}
