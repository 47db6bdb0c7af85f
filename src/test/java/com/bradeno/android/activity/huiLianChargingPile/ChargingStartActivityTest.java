/*
 * Seeds one charge order on a 60 kW connector with a single price policy from 000000 and a start
 * time 29.5 minutes in the past. It then stops the order through the start screen's button and its
 * confirm dialog. stop() builds ChargingStartActivity_ from the same JSON parsed into
 * OrderDetail2, so the screen and the backend hold the same order. It then polls until the screen
 * starts the next activity and builds ChargingEndActivity_ from that intent. One test sets
 * payments paid through SchoolEndpoints and reads the bill; the other leaves the default and
 * checks that the bill stays pending and the balance is unchanged.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetail2;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.BackendServer;
import server.SchoolEndpoints;

/**
 * Stopping a charge in progress (60 kW for half an hour at 1.00 + 0.50 a kWh) opens the settlement
 * screen with the bill the card paid; unless payments are set paid, the bill stays unpaid and the
 * card keeps its balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ChargingStartActivityTest {

    private String order;

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        // 1770000 ms is 29.5 minutes, so the charge is just under half an hour old when stopped.
        // The expected bill follows from that: 60 kW × 0.5 h = 30 kWh, which gives 30.00 for
        // electricity at 1.00 and 15.00 for service at 0.50, 45.00 in all.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 1770000));
        // Kept in a field because stop() parses this same text into the intent's policy entry.
        order = "{\"orderNumber\":\"HL0001\",\"orderState\":\"充电中\",\"partyid\":\"10001\",\"orderInfo\":{\"StartTime\":\"" + start + "\"},"
                + "\"connector\":{\"connectorid\":\"C01\",\"powerstationname\":\"西湖充电站\",\"power\":\"60\"},"
                + "\"PolicyInfos\":[{\"StartTime\":\"000000\",\"ElecPrice\":\"1.00\",\"SevicePrice\":\"0.50\"}]}";
        BackendServer.store("charge_orders").add(JsonParser.parseString(order).getAsJsonObject());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Stops the charge from its screen and opens the settlement screen it leads to. */
    private ChargingEndActivity_ stop() throws Exception {
        Intent start = ChargingStartActivity_.intent(RuntimeEnvironment.getApplication())
                .policyEntry(new Gson().fromJson(order, OrderDetail2.class)).get();
        ChargingStartActivity_ activity = Robolectric.buildActivity(ChargingStartActivity_.class, start).setup().get();
        Tap.on(activity.findViewById(R.id.btnStopCharging));
        // The dialog asks whether to end the unfinished charge; its left button ends it.
        Tap.on(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));

        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        // The settlement screen is started only after the stop request returns, so the loop idles
        // the looper until a started intent appears, for at most ten seconds. assertNotNull then
        // fails the test if none came.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        return Robolectric.buildActivity(ChargingEndActivity_.class, next).setup().get();
    }

    @Test
    public void stopChargingOpensSettlement() throws Exception {
        // Set before stop(), so the stop is settled as paid.
        SchoolEndpoints.setPaid(true);
        ChargingEndActivity_ settled = stop();
        assertEquals("¥45.00", ((TextView) settled.findViewById(R.id.tvPayment)).getText().toString());
        assertEquals("(电费30.00元+服务费15.00元)", ((TextView) settled.findViewById(R.id.tvFeetotalInfo)).getText().toString());
        assertEquals("30分钟", ((TextView) settled.findViewById(R.id.tvChargeduration)).getText().toString());
    }

    @Test
    public void stoppedChargeStaysUnpaidByDefault() throws Exception {
        ChargingEndActivity_ settled = stop();
        assertEquals("结算中", ((TextView) settled.findViewById(R.id.tvPayment)).getText().toString());
        // The 100.00 balance is untouched, so an unpaid stop takes nothing from the card.
        assertEquals("100.00", BackendServer.find("charge_accounts", "partyid", "10001").get("balance").getAsString());
    }
}
