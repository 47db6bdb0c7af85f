/*
 * Signs in a seeded driver, opens MainActivity and waits until the first pager tab's
 * OrderBaseFragment holds exactly one order, KA0001. Tapping that row's takeOrder button must
 * first make the server record status "待出车" for the trade, and then the list's own copy must
 * follow. runUntil is the shared wait for every step.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.majorclient.ui.adapter.FragmentListPagerAdapter;
import com.draleno.module.majorclient.ui.order.base.OrderBaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.BackendServer;

/**
 * Job: the logged-in enterprise driver sees an order waiting to be accepted on the first order
 * tab and accepts it; the server then has it waiting for departure.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseOrderAcceptTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn("13800000003", "e14fcd72fc01736928c70c08a0328de5");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * idleFor advances the looper clock by 250 ms as well as running due tasks, so delayed posts
     * fire. The final call asserts, so a timeout fails the test instead of falling through.
     */
    private static void runUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void driverAcceptsAnOrderFromTheAllTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager adapter's item 0 is taken as the all-orders tab, and the cast expects an
        // OrderBaseFragment.
        final OrderBaseFragment allTab = (OrderBaseFragment) ((FragmentListPagerAdapter) activity.orderViewPager.getAdapter()).getItem(0);
        runUntil(() -> allTab.orders.size() == 1);
        assertEquals("KA0001", allTab.orders.get(0).getTradeNumber());

        Tap.on(Tap.row(allTab.listView, 0).findViewById(R.id.takeOrder));
        // Both the stored trade and the list row must reach "待出车". Checking the server first shows
        // the tap reached the backend, not only the screen.
        runUntil(() -> "待出车".equals(BackendServer.find("ka_trades", "tradenumber", "KA0001").get("status").getAsString()));
        runUntil(() -> "待出车".equals(allTab.orders.get(0).getStatus()));
    }
}
