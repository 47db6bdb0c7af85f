/*
 * Checks two steps of a wallet withdrawal against BackendServer. setUp signs in, stores the
 * account number and real name, saves the payment password through CryptoUtils.encrypt and adds
 * one bank card for party 10001. The first test opens Enterpaymentpassword straight from an intent
 * of type TYPE_WITHDRAW, types a wrong password and expects the refusal toast, no withdrawal order
 * and an unchanged balance. The second sets the balance to 100.01, waits for Me_wallet to show it,
 * and checks that asking for exactly that amount goes on to Enterpaymentpassword with the amount
 * passed along.
 */
package com.draleno.module.walletmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.payment.Enterpaymentpassword;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.CryptoUtils;
import com.draleno.module.walletmodule.ui.activity.Me_wallet;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * A withdrawal (Me_wallet's payment-password step) with the wrong payment password: the server
 * refuses it, the balance stays and no withdrawal order is made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class WalletWithdrawTest {

    @Before
    public void setUp() throws Exception {
        JSONObject party = SeedDriver.signIn();
        AppPreferences.putString("accountNumber", party.getString("accountNumber"));
        AppPreferences.putString("realname", party.getString("realname"));
        // The driver's stored payment password (as the set-password screen sends it) and bound card.
        BackendServer.find("accounts", "partyid", "10001").addProperty("tradepwd", CryptoUtils.encrypt("135790"));
        JsonObject card = new JsonObject();
        card.addProperty("partybankaccountid", "1");
        card.addProperty("partyid", "10001");
        card.addProperty("bankname", "中国工商银行");
        card.addProperty("bankcardnumber", "6222020200112233445");
        BackendServer.store("bankcards").add(card);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void withdrawalWithWrongPasswordIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Enterpaymentpassword.class);
        // The intent is built by hand with the type, card number and amount keys. The amount key
        // is the same one the second test sees Me_wallet set.
        intent.putExtra("type", Enterpaymentpassword.TYPE_WITHDRAW);
        intent.putExtra("bankcardnumber", "6222020200112233445");
        intent.putExtra("amount", "100");
        Enterpaymentpassword screen = Robolectric.buildActivity(Enterpaymentpassword.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.pay_password)).setText("000000");
        Tap.on(screen.findViewById(R.id.o_submit));

        long end = System.currentTimeMillis() + 10000;
        // Any toast ends the wait; the assertion after it checks the text.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // No withdraws row and an unchanged balance show that the refused request had no effect.
        // This test never sets the balance, so 100.00 is the value the account held before the
        // request.
        assertEquals(0, BackendServer.store("withdraws").size());
        assertEquals("100.00", BackendServer.find("accounts", "partyid", "10001").get("balance").getAsString());
    }

    @Test
    public void withdrawingTheWholeBalanceGoesOnToThePassword() throws Exception {
        // Setting the balance to 100.01 makes the typed amount equal to the whole balance, the
        // edge that this test covers.
        BackendServer.find("accounts", "partyid", "10001").addProperty("balance", "100.01");
        Me_wallet screen = Robolectric.buildActivity(Me_wallet.class).setup().get();
        TextView balance = (TextView) screen.findViewById(R.id.tvCurrentAccount);
        long end = System.currentTimeMillis() + 10000;
        // The balance arrives from the server, so the test waits until the screen shows it before
        // typing the amount.
        while (!"100.01".equals(balance.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("100.01", balance.getText().toString());
        ((EditText) screen.findViewById(R.id.etInputAmount)).setText("100.01");
        Tap.on(screen.findViewById(R.id.btnSubmit));

        // The started intent is read straight after the tap, with no looper wait.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Enterpaymentpassword.class.getName(), next.getComponent().getClassName());
        assertEquals("100.01", next.getStringExtra("amount"));
    }
}
