/*
 * Checks that the track screen draws only the trajectory points inside the order's time window.
 * Points are stored in the server's "trajectories" store. The activity is started with the trade
 * number and the start and end times as extras. The test reads the map's private overlays list by
 * reflection and waits until it holds the line and the marker, then checks their latitudes.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.bradeno.android.core.ChApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import server.BackendServer;

/**
 * An order's track (ViewTrackActivity, opened from the order detail with the order's times) draws
 * the points the driver uploaded in that time as a line, with the arrival marker at the last one;
 * points outside the order's time stay off the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OrderTrackMapTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Stores one trajectory point for driver 10001; longitude and mode are fixed, so only time and
     * latitude tell points apart.
     */
    private static void point(String time, double lat) {
        JsonObject p = new JsonObject();
        p.addProperty("partyid", "10001");
        p.addProperty("realtime", time);
        p.addProperty("latitude", String.valueOf(lat));
        p.addProperty("longitude", "120.13");
        p.addProperty("mode", "61");
        BackendServer.store("trajectories").add(p);
    }

    /**
     * Reads a private field by reflection; the class passed must be the one declaring the field,
     * since getDeclaredField ignores inherited fields.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void drawsTheUploadedPointsOfTheOrder() throws Exception {
        // An hour before the window, at a latitude far from the rest, so drawing it would break
        // the latitude checks.
        point("2026-12-14 09:00:00", 30.300);
        for (int i = 0; i < 5; i++) {
            // Five points a minute apart inside the window, with latitudes 30.270 to 30.274 in
            // steps of 0.001.
            point("2026-12-14 10:0" + i + ":00", 30.270 + i * 0.001);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewTrackActivity.class)
                .putExtra(ViewTrackActivity.tradeNumberKey, "T0001")
                .putExtra(ViewTrackActivity.startDateKey, "2026-12-14 10:00:00")
                .putExtra(ViewTrackActivity.endDateKey, "2026-12-14 11:00:00");
        ViewTrackActivity screen = Robolectric.buildActivity(ViewTrackActivity.class, intent).setup().get();
        BaiduMap map = (BaiduMap) field(screen, ViewTrackActivity.class, "baiduMap");
        final List<?> overlays = (List<?>) field(map, BaiduMap.class, "overlays");
        // Two overlays, one Polyline and one Marker, mean drawing is finished.
        Backend.waitFor(() -> overlays.size() == 2);

        Marker arrived = null;
        Polyline line = null;
        for (Object o : overlays) {
            if (o instanceof Marker) arrived = (Marker) o;
            if (o instanceof Polyline) line = (Polyline) o;
        }
        // The marker sits on the last point, i = 4: 30.270 + 4 × 0.001 = 30.274.
        assertEquals(30.274, arrived.getPosition().latitude, 1e-6);
        List<?> points = (List<?>) field(line, Polyline.class, "points");
        // A line needs at least two points.
        assertTrue(points.size() >= 2);
        // the line starts at the first point after the set-out one
        assertEquals(30.271, ((com.baidu.mapapi.model.LatLng) points.get(0)).latitude, 1e-6);
        for (Object p : points) {
            // Every drawn latitude stays below 30.28, so the 30.300 point outside the window never
            // joined the line.
            assertTrue(((com.baidu.mapapi.model.LatLng) p).latitude < 30.28);
        }
    }
}
