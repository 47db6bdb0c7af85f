/*
 * Checks the prize-draw record screen against the test server by waiting on the activity's
 * prizeList, which the screen fills from server responses. The first test uses only the seeded
 * data. The second stores eleven more wins for the same party first, so the load runs across two
 * pages. Every test signs the seeded driver in before it starts and stops the server when it ends.
 */
package com.bradeno.android.activity.exploration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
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
 * The lottery-win record (PrizeDrawRecordActivity) lists the logged-in driver's wins from the server,
 * and only his.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class PrizeDrawRecordTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void recordShowsTheDriversWins() throws Exception {
        PrizeDrawRecordActivity activity = Robolectric.buildActivity(PrizeDrawRecordActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.xlv_prize_draw_data);
        // Polls for up to 15 seconds. Each pass runs 200 ms of queued main-looper work, then
        // sleeps 20 ms of real time so work off the main thread can finish. Running out of time is
        // not reported here; the assertions below catch it.
        long end = System.currentTimeMillis() + 15000;
        while (activity.prizeList.size() < 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        // One more 500 ms of looper time lets any later delivery land, so the count of exactly one
        // is checked only after the list has had time to settle.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(1, activity.prizeList.size());
        assertEquals("油卡50元", activity.prizeList.get(0).getAwardContent());
    }

    @Test
    public void loadMoreShowsTheNextPage() throws Exception {
        // The seeded win the first test finds plus these eleven makes twelve. Ten come on the
        // first page and two on the next, which is why the awaited counts are 10 and then 12.
        for (int i = 0; i < 11; i++) {
            JsonObject win = new JsonObject();
            win.addProperty("partyid", "10001");
            win.addProperty("createdate", "2026-12-01 10:00:00");
            win.addProperty("beanchange", "-10");
            win.addProperty("awardcontent", "金豆" + i);
            BackendServer.store("lottery_draws").add(win);
        }
        PrizeDrawRecordActivity activity = Robolectric.buildActivity(PrizeDrawRecordActivity.class).setup().get();
        assertTrue(MainLooper.await(15000, 200, () -> activity.prizeList.size() == 10));
        activity.onLoadMore();
        assertTrue(MainLooper.await(15000, 200, () -> activity.prizeList.size() == 12));
    }
}
