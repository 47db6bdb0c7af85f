/*
 * Checks the payment-back application on ValueAddedService. After sign-in the page reads its
 * status from the backend. A tap on the apply button sends the request, and the test checks both
 * the button text and the stored user record. waitForText lets main-looper work land between the
 * steps.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;
import com.bradeno.android.core.ChApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * The old value-added service page: the driver applies for the payment-back service, the server
 * keeps the application and the page shows it under review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ValueAddedServiceApplyTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Polls for up to 10 s, idling the main looper every 20 ms. It returns quietly on timeout, so
     * the assertEquals that follows reports the mismatch.
     */
    private static void waitForText(TextView view, String text) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !text.equals(view.getText().toString())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void driverAppliesForPaymentBack() throws Exception {
        ValueAddedService screen = Robolectric.buildActivity(ValueAddedService.class).setup().get();
        TextView status = (TextView) screen.findViewById(R.id.collecting_money_status);
        // Before any application the status reads 未开启.
        waitForText(status, "未开启");
        assertEquals("未开启", status.getText().toString());

        Button apply = (Button) screen.findViewById(R.id.collecting_money_click);
        Tap.on(apply);
        waitForText(apply, "申请审核中");
        assertEquals("申请审核中", apply.getText().toString());
        // The server side is checked too: paymentback on user 10001 must become 申请中, not only the
        // button label.
        assertEquals("申请中", BackendServer.find("users", "partyid", "10001").get("paymentback").getAsString());
    }
}
