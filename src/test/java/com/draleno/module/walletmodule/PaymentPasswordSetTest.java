package com.draleno.module.walletmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword_two;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * The driver sets a payment password (the second step of Setmobilepaymentpassword); the app sends
 * its MD5, which the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class PaymentPasswordSetTest {

    @Before
    public void setUp() throws Exception {
        JSONObject party = SeedDriver.signIn();
        AppPreferences.putString("accountNumber", party.getString("accountNumber"));
        AppPreferences.putString("realname", party.getString("realname"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Runs the main looper until the condition holds (server answers come on other threads). */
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

    private interface Condition {
        boolean holds() throws Exception;
    }

    private static String tradePwd() {
        return BackendServer.find("accounts", "partyid", "10001").get("tradepwd").getAsString();
    }

    @Test
    public void driverSetsPaymentPassword() throws Exception {
        // Payment password, as the SMS step hands it to the second screen.
        Intent setPwd = new Intent(RuntimeEnvironment.getApplication(), Setmobilepaymentpassword_two.class);
        setPwd.putExtra("type", 0);
        setPwd.putExtra("iphone", "13800000001");
        setPwd.putExtra("sfzNum", "330100199001010011");
        setPwd.putExtra("pay_duanxins", "");
        Setmobilepaymentpassword_two pwdScreen = Robolectric.buildActivity(Setmobilepaymentpassword_two.class, setPwd).setup().get();
        ((EditText) pwdScreen.findViewById(R.id.o_password)).setText("135790");
        ((EditText) pwdScreen.findViewById(R.id.t_password)).setText("135790");
        Tap.on(pwdScreen.findViewById(R.id.o_submit));
        await("payment password stored", () -> !tradePwd().isEmpty());
        assertEquals("d3786ec2413a8cd9413bfcb24be95a73", tradePwd()); // the MD5 of 135790: the app sends no plain password
    }
}
