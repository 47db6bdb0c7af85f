/*
 * Follows one account from activation to first use against the local backend. The register screen
 * requests an SMS code, the test reads that code from the server, and finishing registration
 * starts the enterprise login. That started intent is reused to build the login screen, and
 * signing in there leads to the main screen and then the personal centre. runUntil is the shared
 * wait. setUp prepares only the context, the preferences and the API base URL, and push is set up
 * midway, just before the login that starts it.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.Tap;
import com.bradeno.common.pushcenter.PushBusinessImpl;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.majorclient.model.util.Md5Utils;
import com.draleno.module.majorclient.ui.activity.EnterpriseLoginActivity;
import com.draleno.module.majorclient.ui.activity.PersonalCenterActivity_;
import com.draleno.module.majorclient.ui.activity.RegisterActivty;
import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.pushcenter.config.bean.PushAppconfig;
import com.draleno.module.rpc.ApiClient;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Job: a driver whom the enterprise has registered activates the account with the SMS code and a
 * password, is sent to the enterprise login, signs in for the first time and opens his profile,
 * which has no vehicle yet.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseRegisterTest {

    @Before
    public void setUp() throws Exception {
        if (AppContext.getContext() == null) {
            AppContext.init(RuntimeEnvironment.getApplication());
        }
        // Cleared so that the party id read later can only come from this activation.
        AppPreferences.clear();
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Runs the main looper in 10 ms steps until done returns true or ten seconds pass. It then
     * asserts done once more, so a timeout fails the test instead of returning quietly.
     */
    private static void runUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void enterpriseDriverActivatesTheAccount() throws Exception {
        final RegisterActivty activity = Robolectric.buildActivity(RegisterActivty.class).setup().get();
        activity.accountNumberEdit.setText("13800000004");
        Tap.on(activity.btnGetVerificationCode);
        // The code is taken from the backend, which keeps the last code per number. It is read
        // again below because it exists only once the request has been handled.
        runUntil(() -> BackendServer.lastCode("13800000004") != null);

        activity.enterpriseCodeEdit.setText("QY001");
        activity.verificationCodeEdit.setText(BackendServer.lastCode("13800000004"));
        activity.passwordEdit.setText("abc123");
        Tap.on(activity.findViewById(R.id.btnFinish));
        // peek leaves the intent in place, so getNextStartedActivity below can still take it.
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterpriseLoginActivity.class.getName(), started.getComponent().getClassName());
        JsonObject user = BackendServer.find("users", "mobilenumber", "13800000004");
        assertNotNull(user);
        assertEquals(Md5Utils.md5WithCharset("abc123", "utf-8"), user.get("password").getAsString());
        // Activation alone is expected to store the new user's party id on the device, before any
        // login.
        assertEquals(user.get("partyid").getAsString(), AppPreferences.getString("partyid", ""));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(AppPreferences.FILE_NAME, 0)
                .getAll().containsValue("abc123"));

        if (PushCenter.getInstance().getContext() == null) {
            PushCenter.getInstance().init(RuntimeEnvironment.getApplication(), new PushAppconfig("ehuodiDriver"), new PushBusinessImpl());
        }
        // Building the login from the started intent hands it whatever extras the register screen
        // passed along.
        EnterpriseLoginActivity login = Robolectric.buildActivity(EnterpriseLoginActivity.class, started).setup().get();
        login.etAccountNumber.setText("13800000004");
        login.etEnterpriseCode.setText("QY001");
        login.etPassword.setText("abc123");
        Tap.on(login.findViewById(R.id.btnSignIn));
        runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(PersonalCenterActivity_.class).setup();
        // The null default tells "not written yet" apart from an empty value. An empty cardragmass
        // is the profile with no vehicle.
        runUntil(() -> AppPreferences.getString("cardragmass", null) != null);
        assertEquals("", AppPreferences.getString("cardragmass", null));
    }
}
