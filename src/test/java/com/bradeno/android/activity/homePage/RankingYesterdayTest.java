/*
 * Signs in, opens yesterday's ranking and polls until its list has rows. It then checks three
 * things: every user in the stub's users store is listed, the seeded test driver ranks first, and
 * the amounts never rise down the list. Rows are plain strings, so each amount is parsed from the
 * text after the row's last space.
 */
package com.bradeno.android.activity.homePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.bradeno.android.activity.SeedDriver;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The home page's ranking entry: yesterday's ranking lists the drivers from the server, the one
 * with the most order income first.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingYesterdayTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void listsDriversByIncome() throws Exception {
        RankingYesterdayActivity page = Robolectric.buildActivity(RankingYesterdayActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.lvRankList);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s until the server's answer fills the adapter.
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(BackendServer.store("users").size(), list.getAdapter().getCount());
        String first = (String) list.getAdapter().getItem(0);
        // The first row must begin with rank 1 and the driver's name, each followed by two spaces.
        assertTrue(first, first.startsWith("1  测试司机  "));
        // Starting from Double.MAX_VALUE lets the first row pass. Each later row must be at most
        // the one before it, so equal amounts are allowed.
        double previous = Double.MAX_VALUE;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String row = (String) list.getAdapter().getItem(i);
            double amount = Double.parseDouble(row.substring(row.lastIndexOf(' ') + 1));
            assertTrue(row, amount <= previous);
            previous = amount;
        }
        // The top amount must be above zero, so a ranking of all zeros fails even though it is
        // sorted.
        assertTrue(first, Double.parseDouble(first.substring(first.lastIndexOf(' ') + 1)) > 0);
    }
}
