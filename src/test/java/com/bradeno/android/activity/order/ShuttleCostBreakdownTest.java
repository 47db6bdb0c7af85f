/*
 * Adds an extra cost of 50 to the stored shuttle order RS0001 before the shuttle tab loads. It
 * then taps the row's income area and checks the breakdown dialog's total and its row count.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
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
 * The cost breakdown of a shuttle order (the row's income, OrderLogic.showCostDetail): the dialog
 * lists the freight and the extra cost the server stored, with their sum.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ShuttleCostBreakdownTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
        Backend.open("openRrgularList");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void breakdownAddsTheExtraCost() throws Exception {
        JsonObject extra = new JsonObject();
        extra.addProperty("extraamount", "50");
        extra.addProperty("expenses", "装卸费");
        // Set before the tab's list is fetched, so the loaded row already carries the extra cost.
        BackendServer.find("shuttle_trades", "tradenumber", "RS0001").add("additionalcost", extra);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderFragment fragment = OrderFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Tap.on(fragment.regularTruckTab);
        // The tab loads asynchronously; one order in the list means row 0 is RS0001's.
        Backend.waitFor(() -> fragment.regularTruckOrderList.size() == 1);

        Tap.on(Tap.row(fragment.orderListView, 0).findViewById(R.id.layRevenueCopy));
        // Waits for a dialog that has the sum view, so a different dialog shown earlier is not
        // mistaken for the breakdown.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_income_sum) != null);
        Dialog breakdown = ShadowDialog.getLatestDialog();
        // 350 is the stored freight plus the 50 extra, that is 300 plus 50.
        assertEquals("350", ((TextView) breakdown.findViewById(R.id.tv_income_sum)).getText().toString());
        // Two rows: the freight and the single extra cost.
        assertEquals(2, ((ListView) breakdown.findViewById(R.id.lv_detail_incom)).getAdapter().getCount());
    }
}
