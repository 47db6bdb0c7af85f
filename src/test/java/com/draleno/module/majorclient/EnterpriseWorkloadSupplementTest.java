/*
 * Opens WorkVerifyActivity_ for KA0001 the way the last unloading step does, with the transport
 * figures fetched synchronously from the server through EhuodiApi. In the supplement dialog only
 * the over-distance option is chosen and submitted, and the screen must then show "已填写".
 * Confirming must leave an extrawork field on the server's trade, a JSON array string that should
 * hold one entry of type 2.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclient.ui.activity.WorkVerifyActivity_;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import server.BackendServer;

/**
 * Job: after the last unloading point the work check (WorkVerifyActivity) takes a workload
 * supplement; the driver picks the over-distance option only, and completing sends it for the order.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseWorkloadSupplementTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn("13800000003", "e14fcd72fc01736928c70c08a0328de5");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void overDistanceSupplementIsSent() throws Exception {
        // opened as the unloading's last step opens it, with the order's transport figures
        Intent intent = WorkVerifyActivity_.intent(RuntimeEnvironment.getApplication()).tradeNumber("KA0001")
                .entry(ApiClient.create(EhuodiApi.class).selectTransportInfoByTradeNumber("KA0001",
                        AppPreferences.getString("app_stoken", "")).execute().body().getData()).get();
        // The transport data came from a blocking execute() on the test thread, so the signed-in
        // server had to be running already. setup() then creates and resumes the screen with both
        // extras in place.
        WorkVerifyActivity_ screen = Robolectric.buildActivity(WorkVerifyActivity_.class, intent).setup().get();
        Tap.on(screen.findViewById(R.id.rlWorkloadSupplement));
        // The latest dialog is the supplement dialog opened by the tap above.
        Dialog supplement = ShadowDialog.getLatestDialog();
        // Only tvDistanceService is tapped, so exactly one option is selected before submit.
        Tap.on(supplement.findViewById(R.id.tvDistanceService));
        Tap.on(supplement.findViewById(R.id.btnSubmit));
        // The label is checked right after submit with no wait, so the screen must update it
        // synchronously.
        assertEquals("已填写", ((TextView) screen.findViewById(R.id.tvFillIn)).getText().toString());

        Tap.on(screen.findViewById(R.id.btnDetermine));
        JsonObject trade = BackendServer.find("ka_trades", "tradenumber", "KA0001");
        long end = System.currentTimeMillis() + 10000;
        // The trade object is fetched once and polled with has(), so the wait relies on the server
        // adding extrawork to this same object. Each round idles the looper and sleeps 20 ms.
        while (!trade.has("extrawork") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        JSONArray sent = new JSONArray(trade.get("extrawork").getAsString());
        assertEquals(1, sent.length());
        // A single entry of type 2 is what the over-distance choice alone must produce.
        assertEquals(2, sent.getJSONObject(0).getInt("type"));
    }
}
