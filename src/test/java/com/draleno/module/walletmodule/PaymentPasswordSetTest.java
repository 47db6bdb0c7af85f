/*
 * Follows payment-password setup from Me_wallet's prompt through two screens and checks what
 * BackendServer stores. Started activities are only recorded, so each screen is built by
 * Robolectric from the intent the previous one started. The code page sends a verification code to
 * a phone number, reads it back with WalletEndpoints.lastCode and submits it with an identity
 * number. The second screen takes the password twice. MainLooper.await is used as a boolean inside
 * assertTrue, so each wait fails with its own label.
 */
package com.draleno.module.walletmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.walletmodule.ui.activity.Me_wallet;
import com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword;
import com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword_two;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.WalletEndpoints;

/**
 * The driver sets a payment password from the wallet's prompt (Me_wallet's card list answers count
 * "0": 去设置 opens Setmobilepaymentpassword); the app sends its MD5, which the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class PaymentPasswordSetTest {

    @Before
    public void setUp() throws Exception {
        JSONObject party = SeedDriver.signIn();
        AppPreferences.putString("accountNumber", party.getString("accountNumber"));
        AppPreferences.putString("realname", party.getString("realname"));
        AppPreferences.putString("set_payment_password", "1"); // Me_wallet goes straight to the card list; the driver has no card
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Gives the account's current tradepwd; it serves both to wait until the value is non-empty
     * and to check the final value.
     */
    private static String tradePwd() {
        return BackendServer.find("accounts", "partyid", "10001").get("tradepwd").getAsString();
    }

    @Test
    public void driverSetsPaymentPassword() throws Exception {
        Me_wallet wallet = Robolectric.buildActivity(Me_wallet.class).setup().get();
        // Waits for a dialog that contains tvSetUp, so any other dialog shown earlier does not end
        // the wait.
        assertTrue("password prompt", MainLooper.await(10000, 0, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvSetUp) != null));
        Dialog prompt = ShadowDialog.getLatestDialog();
        Tap.on(prompt.findViewById(R.id.tvSetUp));

        // Builds the page from the wallet's recorded start intent, so any extras that Me_wallet
        // set reach it.
        Setmobilepaymentpassword codePage = Robolectric.buildActivity(Setmobilepaymentpassword.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        assertEquals("设置支付密码", ((TextView) codePage.findViewById(R.id.title)).getText().toString());
        ((EditText) codePage.findViewById(R.id.pay_pwd)).setText("13800000001");
        Tap.on(codePage.findViewById(R.id.pay_submit));
        // The code is known only once the server has issued it, so the identity and code fields
        // are filled after this wait.
        assertTrue("code sent", MainLooper.await(10000, 0, () -> WalletEndpoints.lastCode("13800000001") != null));
        ((EditText) codePage.findViewById(R.id.pay_sfz)).setText("330100199001010011");
        ((EditText) codePage.findViewById(R.id.pay_duanxin)).setText(WalletEndpoints.lastCode("13800000001"));
        Tap.on(codePage.findViewById(R.id.t_submit));

        // Started the same way, from the code page's recorded intent after t_submit.
        Setmobilepaymentpassword_two pwdScreen = Robolectric.buildActivity(Setmobilepaymentpassword_two.class, shadowOf(codePage).getNextStartedActivity()).setup().get();
        ((EditText) pwdScreen.findViewById(R.id.o_password)).setText("135790");
        ((EditText) pwdScreen.findViewById(R.id.t_password)).setText("135790");
        Tap.on(pwdScreen.findViewById(R.id.o_submit));
        // Waits until tradepwd is non-empty before comparing it with the expected hash.
        assertTrue("payment password stored", MainLooper.await(10000, 0, () -> !tradePwd().isEmpty()));
        assertEquals("d362c3a137ff79c8f06cd50f384afdc1", tradePwd()); // the MD5 of 135790: the app sends no plain password
    }
}
