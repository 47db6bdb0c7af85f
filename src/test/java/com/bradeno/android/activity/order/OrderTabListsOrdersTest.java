package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;

import com.bradeno.android.activity.HomePage;
import com.bradeno.android.core.ChApplication;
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
 * orders that the server stores, and only his.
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
        // Another driver's order stays off this driver's tab.
        JsonObject other = BackendServer.find("orders", "tradenumber", "T0002").deepCopy();
        other.addProperty("tradenumber", "T0900");
        other.addProperty("topartyid", "10003");
        BackendServer.store("orders").add(other);

        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.order).performClick();
        home.getFragmentManager().executePendingTransactions();
        final OrderFragment2 tab = (OrderFragment2) home.getFragmentManager().findFragmentByTag(String.valueOf(HomePage.TAB_ORDER));
        Backend.waitFor(() -> tab.vehicleOrderList.size() == 2);
        assertEquals(2, tab.vehicleOrderList.size());
        assertEquals("T0001", tab.vehicleOrderList.get(0).getTradeNumber());
        assertEquals("T0002", tab.vehicleOrderList.get(1).getTradeNumber());
    }
}
