package com.bradeno.android.activity.huiLianChargingPile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.core.ChApplication;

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
 * Starting a charge with money on the charge card opens the running charge; with an empty card the
 * server answers error code 3 and the dialog's action leads to the top-up screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ChargingConfirmActivityTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static Intent awaitStarted(android.app.Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }

    @Test
    public void chargeStartsOnlyWithMoneyOnTheCard() throws Exception {
        Intent start = ChargingConfirmActivity_.intent(RuntimeEnvironment.getApplication())
                .connectorId("C01").operatorId("OP1").qrCode("").get();
        ChargingConfirmActivity_ activity = Robolectric.buildActivity(ChargingConfirmActivity_.class, start).setup().get();
        activity.startCharging();
        Intent next = awaitStarted(activity);
        assertNotNull(next);
        assertEquals(ChargingStartActivity_.class.getName(), next.getComponent().getClassName());

        BackendServer.find("charge_accounts", "partyid", "10001").addProperty("balance", "0");
        activity.startCharging();
        long end = System.currentTimeMillis() + 10000;
        while (!"3".equals(errorCode(activity)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        activity.handleDialogResult();
        next = awaitStarted(activity);
        assertNotNull(next);
        assertEquals(ReChargeActivity_.class.getName(), next.getComponent().getClassName());
    }

    private static String errorCode(ChargingConfirmActivity activity) throws Exception {
        java.lang.reflect.Field f = ChargingConfirmActivity.class.getDeclaredField("errorCode");
        f.setAccessible(true);
        return (String) f.get(activity);
    }
}
