package com.bradeno.android.activity.outofservicetrain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.core.ChApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * The full-truck out-of-order list (OutOfOrderFullListFragment) shows the server's open offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OutOfOrderFullListTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void listShowsOpenOffers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OutOfOrderFullListFragment fragment = new OutOfOrderFullListFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        int open = 0;
        for (com.google.gson.JsonElement e : BackendServer.store("goods")) {
            if ("0".equals(BackendServer.str(e.getAsJsonObject(), "status"))) open++;
        }
        long end = System.currentTimeMillis() + 15000;
        while (fragment.dataList.size() < Math.min(open, 5) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals(Math.min(open, 5), fragment.dataList.size());
        assertEquals("GS0001", fragment.dataList.get(0).getGoodsSourceNumber());
    }
}
