/*
 * Opens the part-load tab in a bare host, taps the detail area of the single row, and checks that
 * this starts LessOrderDetailActivity. It then builds that activity from the very intent the row
 * sent, so the detail works from whatever extras the row put in it. The detail fills its views
 * only after a server reply, so the test waits for the order number before comparing the number
 * and income texts exactly.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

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
 * A part-load order's detail (LessOrderDetailActivity), opened from its row in the part-load tab,
 * loads that sub-trade from the server and shows its number and income.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class PartLoadDetailTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
        Backend.open("partloadlist");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void rowOpensTheSubTradeDetail() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderFragment fragment = OrderFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Tap.on(fragment.lessThanTrackLoadTab);
        // Row 0 exists only once the asynchronous load has put exactly one order in the list.
        Backend.waitFor(() -> fragment.lessThanLoadOrderList.size() == 1);

        Tap.on(Tap.row(fragment.orderListView, 0).findViewById(R.id.ll_child_order_detail));
        // getNextStartedActivity hands back the recorded intent; Robolectric does not launch the
        // activity, so the test builds it itself below.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(LessOrderDetailActivity.class.getName(), opened.getComponent().getClassName());

        final LessOrderDetailActivity detail = Robolectric.buildActivity(LessOrderDetailActivity.class, opened).setup().get();
        final TextView number = (TextView) detail.findViewById(R.id.order_num);
        // Polls until the number text contains PT0001; after that the full label and the income
        // can be compared exactly.
        Backend.waitFor(() -> number.getText().toString().contains("PT0001"));
        assertEquals("订单号: PT0001", number.getText().toString());
        assertEquals("￥450.0", ((TextView) detail.findViewById(R.id.tv_income)).getText().toString());
    }
}
