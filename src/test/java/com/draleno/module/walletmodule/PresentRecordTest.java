/*
 * Signs a driver in and seeds two withdrawal records for party 10001 into the local backend. It
 * then opens the withdrawal records screen and checks how many rows its list shows and which
 * amount a row displays. loadedList is the shared wait, and tearDown stops the backend.
 */
package com.draleno.module.walletmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.draleno.module.walletmodule.ui.activity.PresentRecord;
import com.google.gson.JsonObject;

import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The withdrawal records list each withdrawal the server keeps, without its summary row.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentRecordTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        // Each seeded record carries a party id, an amount, a status and an apply date, and the
        // two amounts differ so the rows are distinct.
        for (String amount : new String[]{"100.00", "200.00"}) {
            JsonObject order = new JsonObject();
            order.addProperty("partyid", "10001");
            order.addProperty("amount", amount);
            order.addProperty("status", "处理中");
            order.addProperty("applydate", "2026-12-10 10:00:00");
            BackendServer.store("withdraws").add(order);
        }
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static ListView loadedList() throws Exception {
        PresentRecord screen = Robolectric.buildActivity(PresentRecord.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        long end = System.currentTimeMillis() + 10000;
        // Polls until the adapter has any row. After ten seconds the list is returned as it
        // stands, so an empty list fails at the count assertion.
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            // The list loads after its refresh delay (1 s on the looper clock).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // One last idle runs any work queued by the load that filled the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void listsEachWithdrawal() throws Exception {
        // Two seeded records must give exactly two rows, which shows that no summary row is added.
        assertEquals(2, loadedList().getAdapter().getCount());
    }

    @Test
    public void recordWithoutAmountShowsItsAmountCount() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("partyid", "10001");
        order.addProperty("amount", "");
        order.addProperty("amountcount", "50.00");
        // This third record is added last with an empty amount, and row 0 is expected to be this
        // record.
        BackendServer.store("withdraws").add(order);
        ListView list = loadedList();
        View row = list.getAdapter().getView(0, null, list); // newest first
        assertEquals("50.00", ((TextView) row.findViewById(R.id.tvAmountMoney)).getText().toString());
    }
}
