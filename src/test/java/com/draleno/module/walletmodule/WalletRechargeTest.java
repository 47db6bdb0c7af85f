/*
 * Checks a top-up of 66 on WalletRechargeActivity. Tapping submit should store one recharge in
 * BackendServer and start PayActivity. PayActivity is then built from that intent, its result code
 * and intent are handed back with receiveResult, and the recharge screen must not be finishing.
 * setUp signs in and stores the account number, and tearDown stops the server.
 */
package com.draleno.module.walletmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.walletmodule.ui.activity.WalletRechargeActivity;
import com.ixlaria.goodstaxi.R;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

/**
 * A top-up makes a recharge order for the typed amount and hands it to UnionPay, whose pay screen
 * answers unpaid: the screen stays open for another try (a paid answer closes it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class WalletRechargeTest {

    @Before
    public void setUp() throws Exception {
        JSONObject party = SeedDriver.signIn();
        AppPreferences.putString("accountNumber", party.getString("accountNumber"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void rechargeComesBackUnpaid() throws Exception {
        WalletRechargeActivity screen = Robolectric.buildActivity(WalletRechargeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.recharge_amount_edittext)).setText("66");
        Tap.on(screen.findViewById(R.id.recharge_submit_textview));
        ShadowActivity shadow = shadowOf(screen);
        long end = System.currentTimeMillis() + 10000;
        Intent pay = null;
        while (pay == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Polls until a start for a result is recorded, then takes that intent off the
            // shadow's list.
            pay = shadow.peekNextStartedActivityForResult() == null ? null : shadow.getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Exactly one recharge, whose amount is the typed 66, read back as a string.
        assertEquals(1, BackendServer.store("recharges").size());
        assertEquals("66", BackendServer.store("recharges").get(0).getAsJsonObject().get("amount").getAsString());

        ShadowActivity answer = shadowOf(Robolectric.buildActivity(PayActivity.class, pay).setup().get());
        // Delivers the pay screen's own result to the recharge screen, as happens when PayActivity
        // finishes.
        shadow.receiveResult(pay, answer.getResultCode(), answer.getResultIntent());
        // With an unpaid answer, the screen stays open for another try.
        assertFalse(screen.isFinishing());
    }
}
