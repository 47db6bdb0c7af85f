/*
 * Checks the abnormal-report list of one order against records placed in the server's "feedbacks"
 * store. Each test stores reports for the trade numbers it needs and then opens
 * FeedbackRecordActivity_ for "S0001" through its generated intent builder. It waits until the
 * list holds the expected number of data rows. One test checks which reports appear and in what
 * order; the other checks the views each report type fills in its row.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.Tap;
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
     * Builds a report of type "1", still "待处理" and with an empty images array, and stores it under
     * the given trade number. The same object is returned so a test can add or override fields
     * after storing it, as eachReportTypeFillsItsOwnRow does.
     */
    private static JsonObject report(String trade, String reason) {
        JsonObject r = new JsonObject();
        r.addProperty("tradenumber", trade);
        r.addProperty("feedbacktype", "1");
        r.addProperty("feedbackreason", reason);
        r.addProperty("dealstatus", "待处理");
        r.add("images", new JsonArray());
        BackendServer.store("feedbacks").add(r);
        return r;
    }

    @Test
    public void listsTheReportsOfTheOrder() throws Exception {
        report("S0001", "货主未到场");
        report("S0001", "地址错误");
        // This report belongs to another order, so the expected count for S0001 stays 2 and not 3.
        report("S0002", "车辆故障");
        Intent intent = FeedbackRecordActivity_.getIntentBuilder(RuntimeEnvironment.getApplication()).tradeNumber("S0001").get();
        final FeedbackRecordActivity_ screen = Robolectric.buildActivity(FeedbackRecordActivity_.class, intent).setup().get();
        android.widget.ListAdapter list = ((android.widget.ListView) screen.findViewById(R.id.listView)).getAdapter();
        // A ListView that has header or footer views wraps its adapter in a HeaderViewListAdapter.
        // Unwrapping it makes getCount and getItem(0) count only the data rows.
        final android.widget.ListAdapter adapter = list instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list).getWrappedAdapter() : list;
        Backend.waitFor(() -> adapter.getCount() == 2);
        assertEquals(2, adapter.getCount());
        // The rows are expected in the order the reports were stored: "货主未到场" first, then "地址错误".
        assertEquals("货主未到场", ((SelectFeedbackRecordEntry) adapter.getItem(0)).getFeedbackReason());
        assertEquals("地址错误", ((SelectFeedbackRecordEntry) adapter.getItem(1)).getFeedbackReason());
    }

    @Test
    public void eachReportTypeFillsItsOwnRow() throws Exception {
        JsonObject delivery = report("S0001", "收货时间变更");
        delivery.addProperty("feedbackdate", "2026-12-13 09:00:00");
        delivery.addProperty("senddate", "2026-12-20 08:00:00");
        JsonObject loading = report("S0001", "货物破损");
        // Overrides the helper's type "1" after storing, so this record becomes the second report
        // type and fills the shipment-date view instead of the delivery one.
        loading.addProperty("feedbacktype", "2");
        loading.addProperty("feedbackdate", "2026-12-14 10:00:00");
        Intent intent = FeedbackRecordActivity_.getIntentBuilder(RuntimeEnvironment.getApplication()).tradeNumber("S0001").get();
        FeedbackRecordActivity_ screen = Robolectric.buildActivity(FeedbackRecordActivity_.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Here the wrapped adapter is used, and its count includes headers and footers. For
        // example, one footer and no header give a count of 3 for the 2 reports being waited on.
        Backend.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == 2);
        View deliveryRow = Tap.row(list, 0);
        assertEquals("2026-12-13 09:00:00", ((TextView) deliveryRow.findViewById(R.id.tvDeliveryAbnormal)).getText().toString());
        // Only the date part of the senddate is shown: "2026-12-20 08:00:00" becomes "2026-12-20".
        assertEquals("2026-12-20", ((TextView) deliveryRow.findViewById(R.id.tvChangeDate)).getText().toString());
        View loadingRow = Tap.row(list, 1);
        assertEquals("2026-12-14 10:00:00", ((TextView) loadingRow.findViewById(R.id.tvAbnormalDateShipment)).getText().toString());
        // The loading report has no senddate, so its change-date view stays empty.
        assertEquals("", ((TextView) loadingRow.findViewById(R.id.tvChangeDate)).getText().toString());
    }
}
