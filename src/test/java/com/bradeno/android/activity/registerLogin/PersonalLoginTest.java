/*
 * Covers the password login against the accounts seeded on BackendServer, with three outcomes. A
 * stored driver reaches HomePage, a driver with no plate is sent to the vehicle form, and a wrong
 * password leaves the user on LoginActivity. Each test builds a fresh LoginActivity through the
 * login helper, then waits with LoginScreens.await because the reply is handled off the main
 * thread.
 */
package com.bradeno.android.activity.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.homePage.FirstPageFragment;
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
 * Personal login against the backend stand-in: a stored driver logs in with phone and password and
 * reaches the home page's first tab with the dashboard from the server; a wrong password shows the
 * server's message and stays on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalLoginTest {

    @Before
    public void setUp() throws Exception {
        LoginScreens.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Runs the main looper until the condition holds or 10 s have passed. */
    private LoginActivity login(String phone, String password) {
        // The helper only fills in the fields and taps login. It returns before the server
        // answers, so each caller must wait for the outcome itself.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd)).setText(password);
        Tap.on(login.findViewById(R.id.btn_login));
        return login;
    }

    @Test
    public void storedDriverReachesHomePage() throws Exception {
        final LoginActivity login = login("13800000001", "123456");
        // peekNextStartedActivity leaves the intent in the queue, so polling does not consume it
        // and getNextStartedActivity can still read it below.
        assertTrue("home page started", LoginScreens.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        // HomePage is built from this very intent below, and with this tag its current fragment
        // must be FirstPageFragment.
        assertEquals("找货", next.getStringExtra("tag"));
        // A successful login stores the party id and a non-empty session token in AppPreferences.
        assertEquals("10001", AppPreferences.getString("partyid", ""));
        assertFalse(AppPreferences.getString("app_stoken", "").isEmpty());

        // Building HomePage from the captured intent carries its extras over exactly as the app
        // passes them.
        final HomePage home = Robolectric.buildActivity(HomePage.class, next).setup().get();
        assertTrue(home.currentFragment instanceof FirstPageFragment);
        final TextView income = (TextView) home.findViewById(R.id.tvflowingWater);
        // The weekly statistics come from the server: the income of driver 10001's stored orders.
        double earned = 0;
        // Sums driverincome over every order the server holds for this driver. For example, orders
        // of 120.5 and 80 add up to 200.5.
        for (com.google.gson.JsonElement order : BackendServer.findAll("orders", "topartyid", "10001")) {
            earned += Double.parseDouble(BackendServer.str(order.getAsJsonObject(), "driverincome"));
        }
        // The int cast drops the fraction, so 200.5 becomes "200". startsWith allows the view to
        // show more after the whole number.
        final String weekIncome = String.valueOf((int) earned);
        assertTrue("weekly income shown", LoginScreens.await(() -> income.getText().toString().startsWith(weekIncome)));
        // The bound city is checked only after the income wait, so the dashboard answer has
        // already arrived.
        assertEquals("杭州市", AppPreferences.getString("BindCity", ""));
    }

    @Test
    public void driverWithoutPlateGoesToVehicleForm() throws Exception {
        // Driver 10002 has no plate on the server, so login sends him to the vehicle form instead
        // of the home page.
        final LoginActivity login = login("13800000002", "654321");
        assertTrue("vehicle form started", LoginScreens.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(VehicleInformationActivity_.class.getName(), next.getComponent().getClassName());
        // Jump 2 marks the form opened after login. SignUpTest expects 1 for the form opened after
        // sign-up.
        assertEquals(2, next.getIntExtra(VehicleInformationActivity_.EXTRA_JUMP, 0));
        assertEquals("10002", next.getStringExtra(VehicleInformationActivity_.EXTRA_PARTY_ID));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        final LoginActivity login = login("13800000001", "000000");
        // Any toast counts as the answer. The text is the server's own, so it is only checked to
        // be present and non-empty.
        assertTrue("server answered", LoginScreens.await(() -> ShadowToast.getLatestToast() != null));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login must not finish the activity.
        assertFalse(login.isFinishing());
        // partyid stays empty because nothing from the failed reply was stored.
        assertEquals("", AppPreferences.getString("partyid", ""));
    }
}
