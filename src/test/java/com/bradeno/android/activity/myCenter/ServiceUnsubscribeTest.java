/*
 * Checks unsubscribing from a bought service. setUp stores a purchase of tag 3 with status "已开通"
 * for the signed-in driver, so ServiceHomeActivity shows 退订 on btn_market_huidan_operator once it
 * has loaded the driver's purchases. The test waits for that label, taps it and builds
 * UnsubscribeActivity from the started intent. It then submits, confirms the AlertDialog and waits
 * for the screen to finish. The stored purchase is then expected to read "已退订".
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.ixlaria.goodstaxi.R;
import android.widget.Button;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.myCenter.servicemarket.ServiceHomeActivity;
import com.bradeno.android.activity.myCenter.servicemarket.UnsubscribeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * The service market shows the service the driver bought as his (退订); he unsubscribes from it:
 * after confirming, the server marks the purchase unsubscribed and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceUnsubscribeTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        // The purchase is put straight into the store, so this test does not go through the
        // payment flow.
        JsonObject bought = new JsonObject();
        bought.addProperty("partyid", "10001");
        bought.addProperty("tagid", "3");
        bought.addProperty("status", "已开通");
        BackendServer.store("service_purchases").add(bought);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void driverUnsubscribesService() throws Exception {
        ServiceHomeActivity market = Robolectric.buildActivity(ServiceHomeActivity.class).setup().get();
        Button operator = (Button) market.findViewById(R.id.btn_market_huidan_operator);
        long wait = System.currentTimeMillis() + 10000;
        // The label depends on the server's answer, so the loop idles the main looper until it
        // reads 退订 or ten seconds pass before tapping.
        while (!"退订".contentEquals(operator.getText()) && System.currentTimeMillis() < wait) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Tap.on(operator);
        // Robolectric only records the started intent, so the test builds UnsubscribeActivity from
        // it itself.
        Intent intent = shadowOf(market).getNextStartedActivity();
        UnsubscribeActivity screen = Robolectric.buildActivity(UnsubscribeActivity.class, intent).setup().get();
        Tap.on(screen.findViewById(R.id.btn_unsubscribe_submit));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button sends the unsubscribe request, and the screen finishing is the sign
        // that the server answered.
        Tap.on(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        long end = System.currentTimeMillis() + 10000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("screen closes once unsubscribed", screen.isFinishing());
        // get(0) is the seeded purchase, the only record in this store.
        assertEquals("已退订", BackendServer.store("service_purchases").get(0).getAsJsonObject().get("status").getAsString());
    }
}
