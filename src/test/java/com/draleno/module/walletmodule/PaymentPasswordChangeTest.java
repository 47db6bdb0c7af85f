/*
 * Checks that Changepassword, given a wrong old password, shows the server's refusal and leaves
 * the stored payment password alone. setUp signs in, stores the account number and writes tradepwd
 * 135790 onto the account of party 10001. The test types 000000 as the old password plus a
 * matching new pair, taps submit and waits up to ten seconds for a toast. tearDown stops
 * BackendServer.
 */
package com.draleno.module.walletmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.payment.Changepassword;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.ixlaria.goodstaxi.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Changing the payment password (PaymentSecurity's Changepassword): a wrong old password is refused
 * by the server and the stored one stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class PaymentPasswordChangeTest {

    @Before
    public void setUp() throws Exception {
        JSONObject party = SeedDriver.signIn();
        AppPreferences.putString("accountNumber", party.getString("accountNumber"));
        BackendServer.find("accounts", "partyid", "10001").addProperty("tradepwd", "135790");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        Changepassword screen = Robolectric.buildActivity(Changepassword.class).setup().get();
        ((EditText) screen.findViewById(R.id.old_password)).setText("000000");
        ((EditText) screen.findViewById(R.id.new_password)).setText("246810");
        ((EditText) screen.findViewById(R.id.newnext_password)).setText("246810");
        Tap.on(screen.findViewById(R.id.update_submit));

        long end = System.currentTimeMillis() + 10000;
        // Any toast ends the wait; the assertion after it checks which text was shown.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("原支付密码错误", ShadowToast.getTextOfLatestToast());
        // Reading tradepwd back shows that 246810 was not stored.
        assertEquals("135790", BackendServer.find("accounts", "partyid", "10001").get("tradepwd").getAsString());
    }
}
