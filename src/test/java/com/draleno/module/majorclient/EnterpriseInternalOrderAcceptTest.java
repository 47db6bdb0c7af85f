package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.BackendServer;

/**
 * Job: the internal orders (orderTypeKey 2) list an order waiting to be accepted; the driver
 * accepts it and the server then has it waiting for departure.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseInternalOrderAcceptTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn("13800000003", "e10adc3949ba59abbe56e057f20f883e");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static void runUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void driverAcceptsAnInternalOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("orderTypeKey", OrderBaseFragment.TYPE_DISPATCH);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final OrderBaseFragment allTab = (OrderBaseFragment) ((FragmentListPagerAdapter) activity.orderViewPager.getAdapter()).getItem(0);
        runUntil(() -> allTab.otherOrders.size() == 1);
        assertEquals("ET0001", allTab.otherOrders.get(0).getTradeNumber());

        Tap.on(Tap.row(allTab.listView, 0).findViewById(R.id.tvOrders));
        runUntil(() -> "待出车".equals(BackendServer.find("et_trades", "tradenumber", "ET0001").get("status").getAsString()));
        runUntil(() -> "待出车".equals(allTab.otherOrders.get(0).getStatus()));
    }
}
