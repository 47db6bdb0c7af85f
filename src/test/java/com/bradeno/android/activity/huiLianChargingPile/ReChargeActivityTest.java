package com.bradeno.android.activity.huiLianChargingPile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.core.ChApplication;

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
 * A top-up of the charge card is a payment: the stand-in answers unpaid, no payment page opens and
 * the balance stays as it was.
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
        activity.submitRecharge("300");
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("100.00", BackendServer.find("charge_accounts", "partyid", "10001").get("balance").getAsString());
    }
}
