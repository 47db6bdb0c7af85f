/*
 * Checks paging and filtering of the home page's order tab against the server's "orders" store,
 * and then its part-load and shuttle tabs. The test first copies a stored order six times to grow
 * the store. It waits for the home page to open both order kinds and selects the order tab. It
 * then checks the first page, calls onLoadMore for the second page and switches tabs. Waits read
 * the tab's lists directly and use isLoading to tell a finished page from one still filling.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.Waypoints;
import com.bradeno.android.core.ChApplication;
import com.bradeno.common.check.ZeroChargeChecker;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * The order tab of the home page (HomePage's "order" menu, OrderFragment2) lists the driver's
 * orders that the server stores, and only his, five to a page (a row with waypoints shows its status, use
 * time and each waypoint's mark and address); with the seed alone its 零担 and 班车 tabs list his part-load
 * and shuttle orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OrderTabListsOrdersTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void orderMenuListsTheDriversOrders() throws Exception {
        // Five more orders of this driver (seven in all) and one of another driver.
        for (int i = 1; i <= 6; i++) {
            // deepCopy gives a separate object, so the edits below leave the stored T0002
            // unchanged.
            JsonObject order = BackendServer.find("orders", "tradenumber", "T0002").deepCopy();
            // Trade numbers run T0101 to T0106; i = 1 gives T0101, and only the sixth goes to
            // driver 10003.
            order.addProperty("tradenumber", "T010" + i);
            order.addProperty("topartyid", i == 6 ? "10003" : "10001");
            BackendServer.store("orders").add(order);
        }
        // The first order passes a loading, an unloading and a plain waypoint (load types 0, 1 and 2).
        BackendServer.find("orders", "tradenumber", "T0001").add("waypoints", Waypoints.three());

        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        // The home page has loaded the driver's city and the cities where part-load and shuttle orders are open.
        Backend.waitFor(() -> ZeroChargeChecker.isPartLoadOpen() && ZeroChargeChecker.isRegularOpen());
        Tap.on(home.findViewById(R.id.order));
        home.getFragmentManager().executePendingTransactions();
        final OrderFragment2 tab = (OrderFragment2) home.getFragmentManager().findFragmentByTag(String.valueOf(HomePage.TAB_ORDER));
        // The first page holds five.
        Backend.waitFor(() -> tab.vehicleOrderList.size() == 5 && !tab.isLoading);
        assertEquals(5, tab.vehicleOrderList.size());
        assertEquals("T0001", tab.vehicleOrderList.get(0).getTradeNumber());
        View row = Tap.row(tab.orderListView, 0);
        assertEquals("已付款待出车", ((TextView) row.findViewById(R.id.tvOrderStatus)).getText().toString());
        // The use time is shown in month-day and hour:minute form, taken from the stored order.
        assertEquals("12-15 08:00", ((TextView) row.findViewById(R.id.tvCarTime)).getText().toString());
        // Waypoints.shown checks the waypoint area against the three waypoints added above.
        Waypoints.shown(row.findViewById(R.id.layWay));

        // Scrolling on brings the rest, and only this driver's.
        tab.onLoadMore();
        Backend.waitFor(() -> tab.vehicleOrderList.size() == 7);
        assertEquals(7, tab.vehicleOrderList.size());
        // The seventh row is T0105: the two stored orders come first, then T0101 to T0105, and
        // T0106 is left out as another driver's.
        assertEquals("T0105", tab.vehicleOrderList.get(6).getTradeNumber());

        // The seed opens both in his city: the 零担 and 班车 tabs show his part-load and shuttle orders.
        Tap.on(tab.lessThanTrackLoadTab);
        Backend.waitFor(() -> tab.lessThanLoadOrderList.size() == 1);
        assertEquals(1, tab.lessThanLoadOrderList.size());
        Tap.on(tab.regularTruckTab);
        Backend.waitFor(() -> tab.regularTruckOrderList.size() == 1);
        assertEquals("RS0001", tab.regularTruckOrderList.get(0).getTradeNumber());
    }
}
