/*
 * Drives the charge confirmation screen through three start attempts against the stub: an unknown
 * connector, a funded card and an emptied card. The screen's private errorCode is read by
 * reflection to tell which failure the server answered. handleDialogResult is called directly in
 * place of tapping the dialog's button. Two helpers poll the main looper: awaitStarted waits for
 * the next started activity and waitFor waits for a condition. Both give up after 10 s and leave
 * it to the following assertions to fail.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * Starting a charge at an unknown connector gets error code 2 and the dialog rescans; the scanned
 * pile's policy opens a new confirmation. There the agreement box gates the start; with money on the
 * charge card the charge starts, with an empty card the start gets error code 3 and the dialog's
 * action leads to the top-up screen.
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

    /**
     * Drains the main looper every 20 ms until the activity has started another; returns null if
     * nothing starts within 10 s.
     */
    private static Intent awaitStarted(android.app.Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started screen can be
            // read only once.
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }

    @Test
    public void rescanThenChargeStartsOnlyWithMoneyOnTheCard() throws Exception {
        // a connector the server doesn't know: the start answers 2 and the dialog rescans
        Intent start = ChargingConfirmActivity_.intent(RuntimeEnvironment.getApplication())
                .connectorId("C99").operatorId("OP1").qrCode("").get();
        final ChargingConfirmActivity_ first = Robolectric.buildActivity(ChargingConfirmActivity_.class, start).setup().get();
        Tap.on(first.findViewById(R.id.btnRecharge));
        waitFor(() -> "2".equals(errorCode(first)));
        // For code 2, handleDialogResult starts the scanner, whose intent is read back on the next
        // line.
        first.handleDialogResult();
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", "hlht://OP1.C01"));
        Intent scanned = awaitStarted(first);
        assertEquals("C01", scanned.getStringExtra(ChargingConfirmActivity_.EXTRA_CONNECTOR_ID));
        // The rest of the test runs on this second confirmation screen; first is not used again.
        final ChargingConfirmActivity_ activity = Robolectric.buildActivity(ChargingConfirmActivity_.class, scanned).setup().get();

        // the agreement box gates the start button (the app drops a second tap on a control within 800 ms)
        Tap.on(activity.findViewById(R.id.scbProtocol));
        // The box starts ticked, so this first tap unticks it and makes the start button
        // unclickable.
        assertFalse(activity.findViewById(R.id.btnRecharge).isClickable());
        // 900 ms is past the 800 ms window in which a second tap on the same control is dropped.
        Thread.sleep(900);
        Tap.on(activity.findViewById(R.id.scbProtocol));
        assertTrue(activity.findViewById(R.id.btnRecharge).isClickable());
        Tap.on(activity.findViewById(R.id.btnRecharge));
        Intent next = awaitStarted(activity);
        assertNotNull(next);
        assertEquals(ChargingStartActivity_.class.getName(), next.getComponent().getClassName());

        // Empties the charge card of party 10001 in the stub, so the next start finds no money on
        // it.
        BackendServer.find("charge_accounts", "partyid", "10001").addProperty("balance", "0");
        // Another wait past the 800 ms window, because btnRecharge was tapped just before.
        Thread.sleep(900);
        Tap.on(activity.findViewById(R.id.btnRecharge));
        waitFor(() -> "3".equals(errorCode(activity)));
        // For code 3, the dialog's action leads to the top-up screen.
        activity.handleDialogResult();
        next = awaitStarted(activity);
        assertNotNull(next);
        assertEquals(ReChargeActivity_.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Polls the condition for up to 10 s, draining the main looper every 20 ms; it returns without
     * failing on timeout.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String errorCode(ChargingConfirmActivity activity) throws Exception {
        // getDeclaredField does not search superclasses, so errorCode is looked up on
        // ChargingConfirmActivity, where it is declared, even though the instance is a
        // ChargingConfirmActivity_.
        java.lang.reflect.Field f = ChargingConfirmActivity.class.getDeclaredField("errorCode");
        f.setAccessible(true);
        return (String) f.get(activity);
    }
}
