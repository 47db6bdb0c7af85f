/*
 * Drives LoginActivity through one refused login. setUp starts the server through
 * LoginScreens.start, and the test types a phone and a password and taps login. It then waits for
 * the refusal toast and checks that nothing was started or stored. tearDown stops the server so
 * the next test starts its own.
 */
package com.bradeno.android.activity.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Role check: an enterprise account has the right password and a vehicle, but the driver app
 * refuses it and stays on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRoleCheckTest {

    @Before
    public void setUp() throws Exception {
        LoginScreens.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void enterpriseAccountIsRefused() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000104");
        ((EditText) login.findViewById(R.id.pwd)).setText("123456");
        Tap.on(login.findViewById(R.id.btn_login));
        // await keeps running the main looper because the server's reply is handled on another
        // thread. It returns true only once the latest toast text equals the refusal text, and
        // gives up after 10 s.
        assertTrue("refused", LoginScreens.await(() -> "企业会员不能登陆司机app".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        // setUp cleared AppPreferences, so empty strings here prove that the refused reply wrote
        // nothing under either key.
        assertEquals("", AppPreferences.getString("partytype", ""));
        assertEquals("", AppPreferences.getString("free_landing", ""));
    }
}
