/*
 * Signs in, moves the seeded orders to one day before now, adds an order refused with 超时拒单 and
 * attaches three waypoints to order T0001. It then opens the weekly statistics screen and waits
 * until the gallery has an adapter. The last position is rendered as the latest week, and its four
 * figures are checked. Tapping that week's 查看全部订单 starts the order list, which the test builds
 * from the recorded intent. Its first row must show the waypoints through Waypoints.shown.
 */
package com.bradeno.android.activity.homePage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.Waypoints;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The weekly statistics screen: the latest week shows the driver's dispatched, traded and refused
 * orders as the server counts them; its 查看全部订单 lists the week's orders, each with its waypoints' marks and
 * addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyStatisticsTest {

    @Before
    public void setUp() throws Exception {
        JSONObject data = SeedDriver.signIn();
        // This week's orders of the driver: the two seeded ones and one refused in time.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        // Each order's tradedate becomes 24 hours before now in the server's date pattern;
        // Locale.US keeps the digits ASCII.
        for (JsonElement e : BackendServer.store("orders")) {
            e.getAsJsonObject().addProperty("tradedate", yesterday);
        }
        JsonObject refused = new JsonObject();
        refused.addProperty("topartyid", data.getString("partyid"));
        refused.addProperty("tradedate", yesterday);
        // This order is refused with 超时拒单 and is expected to count among the week's refusals as
        // its one timeout rejection.
        refused.addProperty("status", "超时拒单");
        refused.addProperty("paytype", "0");
        BackendServer.store("orders").add(refused);
        // The first order passes a loading, an unloading and a plain waypoint (load types 0, 1 and 2).
        BackendServer.find("orders", "tradenumber", "T0001").add("goodsseaWayPointList", Waypoints.three());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void showsThisWeeksFigures() throws Exception {
        IndexStatistics page = Robolectric.buildActivity(IndexStatistics.class).setup().get();
        AdapterView<?> gallery = (AdapterView<?>) page.findViewById(R.id.gyGallery);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, draining the main looper, until the server's figures have
        // installed an adapter.
        while (gallery.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Adapter adapter = gallery.getAdapter();
        View week = adapter.getView(adapter.getCount() - 1, null, null);
        // The expected figures are the stub's counts for setUp's orders: 3 in all, 2 refused, 1 of
        // them by timeout and 0 refused actively.
        assertEquals("3", ((TextView) week.findViewById(R.id.tvTotalNumberOrders)).getText().toString());
        assertEquals("2", ((TextView) week.findViewById(R.id.tvTotalRefusal)).getText().toString());
        assertEquals("1", ((TextView) week.findViewById(R.id.tvOvertimeReject)).getText().toString());
        assertEquals("0", ((TextView) week.findViewById(R.id.tvActiveRefusal)).getText().toString());

        Tap.on(Tap.row(gallery, adapter.getCount() - 1).findViewById(R.id.flViewAllOrders));
        // The intent recorded from the tap carries the week to the order list, so building the
        // list from it reproduces the navigation.
        IndexDataStatistics details = Robolectric.buildActivity(IndexDataStatistics.class, shadowOf(page).getNextStartedActivity()).setup().get();
        AdapterView<?> orders = (AdapterView<?>) details.findViewById(R.id.lvListView);
        // At least the two seeded orders must be listed before row 0 is inspected.
        MainLooper.await(10000, 200, () -> orders.getCount() >= 2);
        // Waypoints.shown checks the row's address set against the three waypoints added in setUp.
        Waypoints.shown(Tap.row(orders, 0).findViewById(R.id.layAddressSet));
    }
}
