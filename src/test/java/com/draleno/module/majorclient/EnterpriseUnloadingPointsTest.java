/*
 * Opens AddDeleteUnloadingListActivity_ for KA0001 with an empty entry list, taps add, types an
 * address into the dialog that appears and confirms it. It then watches the server's waypoints
 * array for that trade until it grows to three and the dialog has closed. Finally it checks the
 * address of the new third point.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.majorclient.ui.activity.AddDeleteUnloadingListActivity_;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.BackendServer;

/**
 * Job: while recording the goods the driver adds an unloading point to the order.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseUnloadingPointsTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn("13800000003", "e14fcd72fc01736928c70c08a0328de5");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void driverAddsAnUnloadingPoint() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDeleteUnloadingListActivity_.class);
        intent.putExtra("tradeNumber", "KA0001");
        // An empty entryList is supplied so the extra is present, and the only point this test
        // handles is the one it adds.
        intent.putParcelableArrayListExtra("entryList", new ArrayList<>());
        AddDeleteUnloadingListActivity_ activity = Robolectric.buildActivity(AddDeleteUnloadingListActivity_.class, intent).setup().get();
        Tap.on(activity.findViewById(R.id.btnAddPoint));
        // The latest shown dialog is the one the add button opened, and its fields are reached
        // through it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etUnloadingPoints)).setText("宁波市北仑区");
        Tap.on(dialog.findViewById(R.id.tvDetermine));
        // The array is fetched once and re-read in the loop. The wait therefore works only if the
        // server appends to this same JsonArray rather than replacing it.
        JsonArray points = BackendServer.find("ka_trades", "tradenumber", "KA0001").getAsJsonArray("waypoints");
        long end = System.currentTimeMillis() + 10000;
        // Waiting stops only when there are three points (the two already on the order plus the
        // new one at index 2) and the dialog has closed, or after ten seconds.
        while (System.currentTimeMillis() < end && (points.size() < 3 || dialog.isShowing())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3, points.size());
        assertEquals("宁波市北仑区", points.get(2).getAsJsonObject().get("pointaddress").getAsString());
        assertTrue("the dialog closes once the point is added", !dialog.isShowing());
    }
}
