/*
 * Builds the reward list screen and takes its two page fragments from the ViewPager's adapter. It
 * waits until both have loaded their awards, then checks the first page's list and the second
 * page's data. The server is stopped after the test.
 */
package com.bradeno.android.activity.AwardActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.rpc.response.ehuodiapi.ActivityInfo2;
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
 * The reward list shows the going activities on its first page and the past ones on its second,
 * as the backend stand-in holds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class AwardListActivityTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Finds the list inside a fragment's own view; the fragment's view must already exist, so this
     * is called only after the screen is set up.
     */
    private static ListView list(android.app.Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.lv_award_list);
    }

    @Test
    public void showsGoingAndPastActivities() throws Exception {
        AwardListActivity activity = Robolectric.buildActivity(AwardListActivity.class).setup().get();
        // Page 0 holds the going activities and page 1 the past ones; both casts assume the pager
        // uses FragmentAdapter.
        NowAwardFragment now = (NowAwardFragment) ((AwardListActivity.FragmentAdapter) ((android.support.v4.view.ViewPager)
                activity.findViewById(R.id.vp_award_activity)).getAdapter()).getFragment(0);
        HistoryAwardFragment history = (HistoryAwardFragment) ((AwardListActivity.FragmentAdapter) ((android.support.v4.view.ViewPager)
                activity.findViewById(R.id.vp_award_activity)).getAdapter()).getFragment(1);
        long end = System.currentTimeMillis() + 10000;
        // Each page loads separately, so the wait needs both lists to be non-empty. It gives up
        // after 10 s, and the assertions then fail.
        while (System.currentTimeMillis() < end && (now.awards.isEmpty() || history.awards.isEmpty())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, list(now).getAdapter().getCount());
        assertEquals("接单奖励", ((ActivityInfo2) list(now).getAdapter().getItem(0)).getName());
        // The past page is checked through its awards data, not through its ListView's adapter.
        assertEquals("新手奖励", history.awards.get(0).getName());
    }
}
