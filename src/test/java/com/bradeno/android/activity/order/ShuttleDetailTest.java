/*
 * Edits the stored shuttle order RS0001, opens ShuttleBusDetailsActivity_ by its number, and waits
 * with a local poller until the screen shows the loaded data. One test checks the shipper name.
 * The other sets added amounts for driver and shipper and checks that tapping each one opens a
 * dialog showing that amount.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * A regular-shuttle order's detail (ShuttleBusDetailsActivity_, opened by order number as the
 * home page and pushes open it) loads the order the server stores, here one with both payment tags (3 and 5).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ShuttleDetailTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * The same poller as elsewhere: up to 15 seconds, idling the main looper 200 ms a round. It
     * returns without failing on timeout, leaving the next assertion to fail.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static String serverStatus(String tradeNumber) {
        return BackendServer.find("orders", "tradenumber", tradeNumber).get("status").getAsString();
    }

    @Test
    public void detailShowsTheStoredShuttleOrder() throws Exception {
        // Both tags are set on the stored order before the screen loads it, so this test checks
        // that such an order still loads and shows.
        BackendServer.find("shuttle_trades", "tradenumber", "RS0001").addProperty("tagsid", "3,5");
        // The intent carries only the order number; everything shown comes from the server reply.
        Intent intent = ShuttleBusDetailsActivity_.intent(RuntimeEnvironment.getApplication()).regularNumber("RS0001").get();
        final ShuttleBusDetailsActivity_ screen = Robolectric.buildActivity(ShuttleBusDetailsActivity_.class, intent).setup().get();
        // Seeing the name is how the test knows the reply has been applied.
        waitFor(() -> "班车货主".equals(screen.driverNameText.getText().toString()));
        assertEquals("班车货主", screen.driverNameText.getText().toString());
    }

    @Test
    public void addedAmountsOpenTheirBreakdown() throws Exception {
        JsonObject trade = BackendServer.find("shuttle_trades", "tradenumber", "RS0001");
        trade.addProperty("driveraddamount", "30");
        // In this test, each added amount comes with a pay status of "2".
        trade.addProperty("driverpaystatus", "2");
        trade.addProperty("owneraddamount", "20");
        trade.addProperty("ownerpaystatus", "2");
        Intent intent = ShuttleBusDetailsActivity_.intent(RuntimeEnvironment.getApplication()).regularNumber("RS0001").get();
        final ShuttleBusDetailsActivity_ screen = Robolectric.buildActivity(ShuttleBusDetailsActivity_.class, intent).setup().get();
        // The driver amount text is filled from the reply, so the taps below wait for it.
        waitFor(() -> screen.driverAddCostText.getText().toString().contains("30"));

        Tap.on(screen.driverAddCostText);
        // getLatestDialog returns the dialog just opened, so each check reads the breakdown of the
        // control tapped just before it; both dialogs use the tv_details_zhuijia_money view.
        assertEquals("30", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_details_zhuijia_money)).getText().toString());
        Tap.on(screen.ownerAddCostText);
        assertEquals("20", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_details_zhuijia_money)).getText().toString());
    }
}
