/*
 * Verifies that the abnormal-report list of one order shows exactly the reports the fake server
 * stores for that order number, in the order they were stored. Reports are stored through
 * report(), and the activity is started with the generated intent builder carrying the trade
 * number. The test then unwraps the list's adapter and waits for it to fill before checking count
 * and items.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;

import com.bradeno.android.activity.order.abnormalUpload.FeedbackRecordActivity_;
import com.bradeno.android.core.ChApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draleno.module.rpc.response.ehuodiapi.SelectFeedbackRecordEntry;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * The abnormal reports of an order (FeedbackRecordActivity_) list what the server stores for that
 * order only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class FeedbackRecordListTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Adds one pending report with an empty image array to the server's "feedbacks" store; only
     * the trade number and reason vary, since those are what the list test checks.
     */
    private static void report(String trade, String reason) {
        JsonObject r = new JsonObject();
        r.addProperty("tradenumber", trade);
        r.addProperty("feedbacktype", "1");
        r.addProperty("feedbackreason", reason);
        r.addProperty("dealstatus", "待处理");
        r.add("images", new JsonArray());
        BackendServer.store("feedbacks").add(r);
    }

    @Test
    public void listsTheReportsOfTheOrder() throws Exception {
        report("S0001", "货主未到场");
        report("S0001", "地址错误");
        // A report of another order: a list that ignored the trade number would hold three rows
        // instead of two.
        report("S0002", "车辆故障");
        Intent intent = FeedbackRecordActivity_.getIntentBuilder(RuntimeEnvironment.getApplication()).tradeNumber("S0001").get();
        final FeedbackRecordActivity_ screen = Robolectric.buildActivity(FeedbackRecordActivity_.class, intent).setup().get();
        // The ListView's adapter is read after setup so the test watches the same adapter the
        // screen fills.
        android.widget.ListAdapter list = ((android.widget.ListView) screen.findViewById(R.id.listView)).getAdapter();
        // A ListView with header or footer views wraps its adapter in HeaderViewListAdapter;
        // unwrapping gives the data adapter, so counts and positions leave headers out.
        final android.widget.ListAdapter adapter = list instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list).getWrappedAdapter() : list;
        // Polls because the list is filled only after the server answers.
        Backend.waitFor(() -> adapter.getCount() == 2);
        assertEquals(2, adapter.getCount());
        // Items 0 and 1 come in the order the two S0001 reports were stored.
        assertEquals("货主未到场", ((SelectFeedbackRecordEntry) adapter.getItem(0)).getFeedbackReason());
        assertEquals("地址错误", ((SelectFeedbackRecordEntry) adapter.getItem(1)).getFeedbackReason());
    }
}
