/*
 * Walks stored order T0001 through the order tab's status steps, and checks the evaluation of a
 * completed order. OrderFragment is attached to a bare host activity and its list is polled
 * through waitFor. Each step taps the first row's operation view and then the dialog's submit.
 * After that, both the in-memory list and the server's stored status are compared. The statuses in
 * expected must follow the server's transitions, since each tap moves one step forward.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bradeno.android.activity.Tap;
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
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The order tab (OrderFragment2) lists the driver's ordinary orders from the server; an order
 * goes depart -> loaded -> unloaded through each row's operation button and its confirm dialog,
 * and after a reload the list shows the status the server stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OrderStatusFlowTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Polls for up to 15 s, running 200 ms of main-looper work per round; it returns on timeout
     * and leaves the failure to the next assertion.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /**
     * Reads the status the server stored, to confirm each step reached the server and not only the
     * in-memory list.
     */
    private static String serverStatus(String tradeNumber) {
        return BackendServer.find("orders", "tradenumber", tradeNumber).get("status").getAsString();
    }

    @Test
    public void ordinaryOrderDepartsLoadsAndUnloads() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderFragment fragment = OrderFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Two stored orders belong to this driver, so a size of 2 means the first load is done;
        // row 0 is T0001.
        waitFor(() -> fragment.vehicleOrderList.size() == 2);
        assertEquals("T0001", fragment.vehicleOrderList.get(0).getTradeNumber());
        assertEquals("待出车", fragment.vehicleOrderList.get(0).getStatus());

        // Starting from 待出车, three taps give these statuses in turn; the loop waits for each one
        // before the next tap, so every tap acts on the updated row.
        String[] expected = {"待装货", "待卸货", "待确认"};
        for (final String next : expected) {
            Tap.on(Tap.row(fragment.orderListView, 0).findViewById(R.id.tvOrderOperation));
            // The operation view opens a confirm dialog, which is then the latest dialog.
            Dialog confirm = ShadowDialog.getLatestDialog();
            Tap.on(confirm.findViewById(R.id.order_sumit));
            waitFor(() -> next.equals(fragment.vehicleOrderList.get(0).getStatus()));
            assertEquals(next, serverStatus("T0001"));
        }
        // Each of the three steps added one entry to the order's track on the server.
        assertEquals(3, BackendServer.find("orders", "tradenumber", "T0001").getAsJsonArray("track").size());

        // A reload shows what the server stored.
        fragment.vehicleOrderList.get(0).setStatus("");
        fragment.reloadList();
        waitFor(() -> "待确认".equals(fragment.vehicleOrderList.get(0).getStatus()));
        // Builds a fresh row from the adapter, independent of which rows the ListView has laid
        // out.
        View row = fragment.vehicleAdapter.getView(0, null, fragment.orderListView);
        // The row words the stored 待确认 as "unloaded, awaiting receipt".
        assertEquals("已卸货待收货", ((TextView) row.findViewById(R.id.tvOrderStatus)).getText().toString());
        // T0002 never moved, so the steps touched only the tapped order.
        assertEquals("待出车", serverStatus("T0002"));
    }

    @Test
    public void completedOrderIsEvaluated() throws Exception {
        final JsonObject order = BackendServer.find("orders", "tradenumber", "T0001");
        // Set before the fragment loads, so the row's operation view opens the evaluation dialog
        // rather than the confirm dialog.
        order.addProperty("status", "已完成");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderFragment fragment = OrderFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.vehicleOrderList.size() == 2);
        assertEquals("T0001", fragment.vehicleOrderList.get(0).getTradeNumber());

        Tap.on(Tap.row(fragment.orderListView, 0).findViewById(R.id.tvOrderOperation));
        Dialog evaluate = ShadowDialog.getLatestDialog();
        ((RatingBar) evaluate.findViewById(R.id.rbEvaluate)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.etEvaluationContent)).setText("装卸顺利");
        Tap.on(evaluate.findViewById(R.id.tvEvaluateSubmit));
        // Waits on the list's comment status; the server fields are then read from the same stored
        // object edited above.
        waitFor(() -> "已评价".equals(fragment.vehicleOrderList.get(0).getCommentStatus()));
        assertEquals("已评价", order.get("evaluatestatus").getAsString());
        // Four stars are stored as a score of 80, twenty points per star: 4 × 20 = 80.
        assertEquals("80", order.get("score").getAsString());
        assertEquals("装卸顺利", order.get("content").getAsString());
    }
}
