/*
 * Follows a protected account through a two-round login on one LoginActivity. The first tap with
 * the password only reveals the code row. A code is then requested and read back from
 * BackendServer, and a second tap of the same button reaches HomePage. Each round waits with
 * LoginScreens.await, since the server replies off the main thread.
 */
package com.bradeno.android.activity.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * SMS code login: an account the server protects answers the password with "protected"; the
 * login shows the code row, the code is sent to the account's phone and the login with it
 * reaches the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeLoginTest {

    @Before
    public void setUp() throws Exception {
        LoginScreens.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void protectedAccountLogsInWithSmsCode() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000105");
        ((EditText) login.findViewById(R.id.pwd)).setText("123456");
        // This account is protected on the server, so the password alone is answered by showing
        // the code row, not by a home page.
        Tap.on(login.findViewById(R.id.btn_login));
        // The row is looked up once, and the await lambda reads its visibility afresh on each
        // pass.
        final View codeRow = login.findViewById(R.id.layVerificationCode);
        assertTrue("code row shown", LoginScreens.await(() -> codeRow.getVisibility() == View.VISIBLE));
        // The first round must start no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        Tap.on(login.findViewById(R.id.btnGetVerificationCode));
        // The send button disables once the request goes through, marking that a code now exists
        // on the server.
        assertTrue("code sent", LoginScreens.await(() -> !login.findViewById(R.id.btnGetVerificationCode).isEnabled()));
        String code = BackendServer.lastCode("13800000105");
        // Codes are six characters long.
        assertEquals(6, code.length());

        ((EditText) login.findViewById(R.id.etVerificationCode)).setText(code);
        // The password field keeps what was typed, and this second tap adds the code.
        Tap.on(login.findViewById(R.id.btn_login));
        assertTrue("home page started", LoginScreens.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        // Party id 10105 belongs to the protected account.
        assertEquals("10105", AppPreferences.getString("partyid", ""));
        assertFalse(AppPreferences.getString("app_stoken", "").isEmpty());
    }
}
