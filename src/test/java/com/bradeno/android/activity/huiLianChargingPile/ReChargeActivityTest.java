/*
 * Opens the top-up screen for a signed-in driver, taps the fourth preset amount and submits. It
 * then checks what reached the backend's charge_recharges store and that no other screen was
 * started. A toast is taken as the sign that the asynchronous answer to the submit has been
 * handled.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bradeno.android.activity.SeedDriver;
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
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * A top-up of the charge card: the fourth preset fills in 1500 and the submit asks the server for
 * it; a top-up is a payment, the answer is unpaid and no payment page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ReChargeActivityTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void topUpStaysUnpaid() throws Exception {
        ReChargeActivity_ activity = Robolectric.buildActivity(ReChargeActivity_.class).setup().get();
        // One idle pass lets the preset list lay out its rows, so getChildAt(3) returns the fourth
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView presets = (RecyclerView) activity.findViewById(R.id.rvRechargeLayoutExplampleMoney);
        Tap.on(presets.getChildAt(3).findViewById(R.id.selected_city_items_layout));
        assertEquals("1500", ((EditText) activity.findViewById(R.id.etChargeAmount)).getText().toString());
        Tap.on(activity.findViewById(R.id.tvRechargeSubmit));
        long end = System.currentTimeMillis() + 10000;
        // Waits up to ten seconds for any toast. The loop does not fail on timeout; the store
        // check below does.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The first stored recharge carries 1500, the amount that the preset filled in.
        assertEquals("1500", BackendServer.str(BackendServer.store("charge_recharges").get(0).getAsJsonObject(), "transactionamount"));
        assertNull("unpaid: no payment page", shadowOf(activity).getNextStartedActivity());
    }
}
