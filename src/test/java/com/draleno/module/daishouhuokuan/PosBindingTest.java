/*
 * Walks the POS binding screen and the POS management screen it opens, against BackendServer.
 * SeedDriver signs a driver in, and WalletEndpoints gives the SMS code the server generated.
 * Server replies arrive on other threads, so each step after a tap waits through await. await
 * idles the main looper until a condition holds or ten seconds pass. The server is stopped after
 * each test.
 */
package com.draleno.module.daishouhuokuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.daishouhuokuan.ui.activity.BangDingPosActivity;
import com.draleno.module.daishouhuokuan.ui.activity.POSManagementActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;
import server.WalletEndpoints;

/**
 * Binding a POS terminal for collection on delivery with the SMS code the server sends; the POS
 * management screen then searches the Bluetooth card reader and finds none.
 */
@RunWith(RobolectricTestRunner.class)
public class PosBindingTest {

    @Before
    public void setUp() throws Exception {
        JSONObject party = SeedDriver.signIn();
        // The code is later looked up for a fixed number, so the seeded driver's mobile number
        // stored here must be that number.
        AppPreferences.putString("mobilenumber", party.getString("mobilenumber"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * The check passed to await; the lambdas below implement it.
     */
    private interface Condition {
        boolean holds();
    }

    /**
     * Polls every 20 ms, idling the main looper each round so posted callbacks run. After ten
     * seconds it fails with the given label.
     */
    private static void await(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out: " + what);
    }

    @Test
    public void driverBindsPosAndFindsNoReader() throws Exception {
        BangDingPosActivity bind = Robolectric.buildActivity(BangDingPosActivity.class).setup().get();
        Tap.on(bind.findViewById(R.id.btnGetVerificationCode));
        // A code exists only once the server has handled the request.
        await("code sent", () -> WalletEndpoints.lastCode("13800000001") != null);
        ((EditText) bind.findViewById(R.id.etVerificationCode)).setText(WalletEndpoints.lastCode("13800000001"));
        ((EditText) bind.findViewById(R.id.etPOSMachineCode)).setText("P123456789");
        // Both fields are filled before binding, so the request carries the code and terminal
        // number P123456789.
        Tap.on(bind.findViewById(R.id.btnImmediatelyBind));
        final ShadowActivity shadow = shadowOf(bind);
        // shadow is final so the lambdas can use it; the binding must end with result code 1.
        await("bound", () -> shadow.getResultCode() == 1);
        // The result Intent's pos extra must also be 1.
        assertEquals(1, shadow.getResultIntent().getIntExtra("pos", 0));
        // The server stored the terminal number exactly as typed.
        assertEquals("P123456789", BackendServer.store("pos").get(0).getAsJsonObject().get("posnumber").getAsString());
        // Binding also opens POSManagementActivity, and that Intent builds the next screen.
        Intent management = shadow.getNextStartedActivity();
        assertNotNull(management);
        assertEquals(POSManagementActivity.class.getName(), management.getComponent().getClassName());

        POSManagementActivity pos = Robolectric.buildActivity(POSManagementActivity.class, management).setup().get();
        Tap.on(pos.findViewById(R.id.btnSearchPos));
        // The search must end by showing tvNoReader, as no card reader is found.
        await("search finished", () -> pos.findViewById(R.id.tvNoReader).getVisibility() == View.VISIBLE);
    }
}
