/*
 * Hosts OrderFragment in a bare Activity and switches to the big-client tab. It waits for the
 * single seeded order KA0101, then calls locateOrder on it as the list row would. It then polls
 * the ka_trades record until the server status changes.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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

import server.BackendServer;

/**
 * The big-client tab lists the driver's enterprise orders; accepting one (the list's
 * OrderListener.locateOrder) moves it to 待出车 on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class BigClientAcceptTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Same poll as Backend.waitFor: up to 15 s, advancing the looper clock 200 ms per round.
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
    public void acceptedOrderWaitsForDeparture() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderFragment fragment = OrderFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its views and tabs exist before the
        // tap below.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The tab tap starts the big-client list request.
        Tap.on(fragment.bigClientTypeTab);
        waitFor(() -> fragment.bigClientOrderList.size() == 1);
        assertEquals("KA0101", fragment.bigClientOrderList.get(0).getTradeNumber());

        // Calls the listener method directly instead of tapping the row's button.
        fragment.locateOrder(fragment.bigClientOrderList.get(0));
        // Polls the server store. The assert re-reads it, so a timeout fails with the actual
        // status.
        waitFor(() -> "待出车".equals(BackendServer.find("ka_trades", "tradenumber", "KA0101").get("status").getAsString()));
        assertEquals("待出车", BackendServer.find("ka_trades", "tradenumber", "KA0101").get("status").getAsString());
    }
}
