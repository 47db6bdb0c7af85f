/*
 * Opens the shuttle tab through switchToRegularTruck and waits for RS0001. It then taps the row's
 * operation button and confirms three times, checking after each round that the client list item
 * and the server hold the next status in turn.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * A regular-shuttle order in the order tab (ShuttleBusAdapter, WuHanApi) goes depart -> loaded ->
 * unloaded; the server stores each step, the last one as 待收货.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ShuttleOrderStatusTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
        Backend.open("openRrgularList");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static String serverStatus(String tradeNumber) {
        return BackendServer.find("orders", "tradenumber", tradeNumber).get("status").getAsString();
    }

    @Test
    public void shuttleOrderDepartsLoadsAndUnloads() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderFragment fragment = OrderFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Switches tabs by a method call instead of a tap; the list still loads asynchronously.
        fragment.switchToRegularTruck();
        Backend.waitFor(() -> fragment.regularTruckOrderList.size() == 1);
        assertEquals("RS0001", fragment.regularTruckOrderList.get(0).getTradeNumber());

        // The expected statuses in order; each round of the loop expects the next one.
        String[] expected = {"待装货", "待卸货", "待收货"};
        for (final String next : expected) {
            // The same tvOrderOperation control is tapped every round, and which step it performs
            // follows the order's current status.
            Tap.on(Tap.row(fragment.orderListView, 0).findViewById(R.id.tvOrderOperation));
            Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.order_sumit));
            // Waits on the fragment's list item, so the next round's tap acts on the updated row;
            // the server is checked after that.
            Backend.waitFor(() -> next.equals(fragment.regularTruckOrderList.get(0).getStatus()));
            assertEquals(next, BackendServer.find("shuttle_trades", "tradenumber", "RS0001").get("status").getAsString());
        }
    }
}
