/*
 * Drives the enterprise login screen against a local backend that each test starts on a free port.
 * It checks where a sign-in ends: a started screen or a toast, the stored party id and session
 * token, and what the preferences file holds afterwards. setUp prepares the app context, cleared
 * preferences, push and the API base URL before it builds the activity, so the activity's requests
 * reach this test's server. tearDown stops that server, and signIn is the shared step each test
 * runs before its assertions.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.Tap;
import com.bradeno.common.pushcenter.PushBusinessImpl;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.majorclient.ui.activity.EnterpriseLoginActivity;
import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.pushcenter.config.bean.PushAppconfig;
import com.draleno.module.rpc.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Job: an enterprise driver logs in with phone number, enterprise code and password and lands on
 * the order tabs; an enterprise code the server doesn't know for that number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseLoginTest {

    private EnterpriseLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // The null checks on the context and push make setUp repeatable across tests in one run,
        // because each is initialised only while nothing is set yet.
        if (AppContext.getContext() == null) {
            AppContext.init(RuntimeEnvironment.getApplication());
        }
        // Cleared first, so a party id or token left by an earlier test cannot make a refused
        // login look like a success.
        AppPreferences.clear();
        // The application normally sets up push; the login starts it.
        if (PushCenter.getInstance().getContext() == null) {
            PushCenter.getInstance().init(RuntimeEnvironment.getApplication(), new PushAppconfig("ehuodiDriver"), new PushBusinessImpl());
        }
        // Port 0 lets the server pick a free port, which start returns. The base URL is set before
        // the activity is built.
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        activity = Robolectric.buildActivity(EnterpriseLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Signs in with the given fields and runs the main looper until a screen starts or a toast shows. */
    private Intent signIn(String mobile, String enterpriseCode, String password) throws Exception {
        activity.etAccountNumber.setText(mobile);
        activity.etEnterpriseCode.setText(enterpriseCode);
        activity.etPassword.setText(password);
        Tap.on(activity.findViewById(R.id.btnSignIn));
        // Each pass runs the queued main-looper work and then takes any started intent, which
        // getNextStartedActivity consumes. The loop stops at the first started screen, at any
        // toast, or after ten seconds, and in the last case it returns null.
        long end = System.currentTimeMillis() + 10000;
        Intent started = null;
        while (started == null && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        return started;
    }

    @Test
    public void driverLogsInAndLandsOnOrderTabs() throws Exception {
        Intent started = signIn("13800000003", "qy001", "123456");
        assertNotNull("a screen is started", started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("10003", AppPreferences.getString("partyid", ""));
        // The code is typed as lowercase qy001, yet the server record for party 10003 is expected
        // to hold QY001.
        assertEquals("QY001", BackendServer.find("enterprise_drivers", "partyid", "10003").get("enterprisecode").getAsString());
        assertTrue(AppPreferences.getString("app_stoken", "").length() > 0);
    }

    @Test
    public void unknownEnterpriseCodeIsRefused() throws Exception {
        Intent started = signIn("13800000003", "NOPE", "123456");
        assertNull(started);
        assertEquals("手机号未在该企业登记", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppPreferences.getString("partyid", ""));
    }

    @Test
    public void passwordIsNotKeptOnTheDevice() throws Exception {
        assertNotNull(signIn("13800000003", "qy001", "123456"));
        // Every value in the app's preferences file is scanned, so the plain password must not be
        // stored under any key.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(AppPreferences.FILE_NAME, 0)
                .getAll().containsValue("123456"));
    }
}
