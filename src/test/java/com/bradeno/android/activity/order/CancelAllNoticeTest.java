/*
 * Hosts OrderFragment, opens the part-load tab and waits for its one row, shown as 待出车. It then
 * lets the follow-up load finish. Next it marks merge trade MT0001 as cancelled in the store and
 * taps tv_cancel on CancelAllDialogActivity. The test expects the notice to finish and the
 * fragment to reload and show 已取消.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.rpc.response.partload.OrderItem;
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
 * When the shipper has cancelled the driver's part-load orders, the notice (CancelAllDialogActivity)
 * closes and the part-load tab reloads, showing the cancel the server stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class CancelAllNoticeTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
        // Offers the part-load service in the bound city, so the tab loads orders.
        Backend.open("partloadlist");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * The first row's orderGroup status. It calls get(0), so callers wait for a row before calling
     * it.
     */
    private static String shownStatus(OrderFragment fragment) {
        return ((OrderItem) fragment.lessThanLoadOrderList.get(0)).orderGroup.status;
    }

    @Test
    public void noticeReloadsThePartLoadTab() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderFragment fragment = OrderFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Tap.on(fragment.lessThanTrackLoadTab);
        Backend.waitFor(() -> fragment.lessThanLoadOrderList.size() == 1);
        assertEquals("待出车", shownStatus(fragment));
        // A reload is skipped while a list request is still under way (the shown short list asks for more a second later).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // With isLoading false, no list request is running, so the reload the notice starts goes
        // ahead.
        Backend.waitFor(() -> !fragment.isLoading);

        // The cancel is made on the server before the notice is built, so the reload reads it.
        BackendServer.find("merge_trades", "mergetradenumber", "MT0001").addProperty("status", "已取消");
        CancelAllDialogActivity notice = Robolectric.buildActivity(CancelAllDialogActivity.class).setup().get();
        // Tapping tv_cancel closes the notice at once; the reload it starts finishes later on the
        // looper.
        Tap.on(notice.findViewById(R.id.tv_cancel));
        assertTrue(notice.isFinishing());
        // The size check comes first, so shownStatus never calls get(0) on an empty list
        // mid-reload. The status check keeps the old 待出车 row from ending the wait.
        Backend.waitFor(() -> fragment.lessThanLoadOrderList.size() == 1 && "已取消".equals(shownStatus(fragment)));
        assertEquals("已取消", shownStatus(fragment));
    }
}
