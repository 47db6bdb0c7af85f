package com.bradeno.android.activity.cashDeposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.CryptoUtils;
import com.ixlaria.goodstaxi.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Asking for the service deposit back again after a refused application, with the payment password:
 * the server takes the application and the screen moves on to the in-progress state with the amount
 * asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class CashDepositExtractTest {

    @Before
    public void setUp() throws Exception {
        JSONObject party = SeedDriver.signIn();
        AppPreferences.putString("accountNumber", party.getString("accountNumber"));
        BackendServer.find("accounts", "partyid", "10001").addProperty("tradepwd", CryptoUtils.encrypt("135790"));
        BackendServer.find("accounts", "partyid", "10001").addProperty("cautionmoney", "500.00");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void serviceDepositApplicationIsTaken() throws Exception {
        Intent refused = CashDepositDisposeActivity_.intentBuilder(RuntimeEnvironment.getApplication())
                .withEnterTag("3").withServiceMarginPaid(500).withEquipmentMarginPaid(0).get();
        CashDepositDisposeActivity_ refusedScreen = Robolectric.buildActivity(CashDepositDisposeActivity_.class, refused).setup().get();
        Tap.on(refusedScreen.findViewById(R.id.btnCashDepositDisposeDone));
        Intent intent = shadowOf(refusedScreen).getNextStartedActivity();
        CashDepositExtractActivity_ screen = Robolectric.buildActivity(CashDepositExtractActivity_.class, intent).setup().get();
        Tap.on(screen.findViewById(R.id.rlServiceMargin));
        Tap.on(screen.findViewById(R.id.btnCashDepositExtractConfirm));
        Dialog passwordDialog = ShadowDialog.getLatestDialog();
        ((EditText) passwordDialog.findViewById(R.id.sped_input_pay_password)).setText("135790");
        Tap.on(passwordDialog.findViewById(R.id.tv_input_password_identity));

        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(CashDepositDisposeActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(500.0, next.getDoubleExtra("serviceMarginZ", -1), 0.001);
        assertEquals("1", BackendServer.find("accounts", "partyid", "10001").get("relievestatus").getAsString());
        CashDepositDisposeActivity_ inProcess = Robolectric.buildActivity(CashDepositDisposeActivity_.class, next).setup().get();
        assertTrue(inProcess.findViewById(R.id.tvInProcess).isShown());
        assertFalse(inProcess.findViewById(R.id.btnCashDepositDisposeDone).isShown());
    }
}
