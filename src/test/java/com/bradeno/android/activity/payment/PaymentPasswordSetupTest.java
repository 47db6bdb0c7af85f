/*
 * Runs the two-screen payment password setup against the BackendServer. The first screen sends an
 * SMS code for the typed phone. The test reads that code back from WalletEndpoints and submits it
 * with an ID number, which starts the second screen. There the password is typed twice and
 * submitted. The test then checks the account's tradepwd.
 */
package com.bradeno.android.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.common.util.MD5;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.WalletEndpoints;

/** Setting the payment password: SMS code and ID number on the first screen, the password twice on the second; the account keeps it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPasswordSetupTest {

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void passwordIsSetWithSmsCode() throws Exception {
        SeedDriver.signIn();
        Intent first = new Intent(RuntimeEnvironment.getApplication(), Setmobilepaymentpassword.class).putExtra(Setmobilepaymentpassword.types, 1);
        Setmobilepaymentpassword codePage = Robolectric.buildActivity(Setmobilepaymentpassword.class, first).setup().get();
        ((EditText) codePage.findViewById(R.id.pay_pwd)).setText("13800000001");
        // Here pay_pwd carries the phone number, and pay_submit asks the server to send a code to
        // it.
        Tap.on(codePage.findViewById(R.id.pay_submit));
        // lastCode is non-null only once the server has issued a code for this phone, so its
        // presence marks the request as done.
        assertTrue("code sent", MainLooper.await(10000, 0, () -> WalletEndpoints.lastCode("13800000001") != null));
        ((EditText) codePage.findViewById(R.id.pay_sfz)).setText("330100199001010011");
        ((EditText) codePage.findViewById(R.id.pay_duanxin)).setText(WalletEndpoints.lastCode("13800000001"));
        Tap.on(codePage.findViewById(R.id.t_submit));

        // The second screen starts without waiting, so the first screen's submit starts it
        // directly.
        Intent second = shadowOf(codePage).getNextStartedActivity();
        Setmobilepaymentpassword_two pwdPage = Robolectric.buildActivity(Setmobilepaymentpassword_two.class, second).setup().get();
        ((EditText) pwdPage.findViewById(R.id.o_password)).setText("135790");
        ((EditText) pwdPage.findViewById(R.id.t_password)).setText("135790");
        // Both fields hold the same value; the store is polled below because the save is
        // asynchronous.
        Tap.on(pwdPage.findViewById(R.id.o_submit));
        assertTrue("password stored", MainLooper.await(10000, 0, () -> !BackendServer.str(BackendServer.find("accounts", "partyid", "10001"), "tradepwd").isEmpty()));
        // The account holds the MD5 of the password, not the plain digits.
        assertEquals(MD5.md5("135790"), BackendServer.str(BackendServer.find("accounts", "partyid", "10001"), "tradepwd"));
    }
}
