/*
 * Changes the signed-in driver's password on ModifyLoginPasswordActivity_ and checks that the
 * server stored the new one. The test fills the current and new password fields and taps finish.
 * It waits up to ten seconds for the screen to finish, then compares the user record for partyid
 * 10003 with Md5Utils' digest of the new password.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.majorclient.model.util.Md5Utils;
import com.draleno.module.majorclient.ui.activity.ModifyLoginPasswordActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Job: the driver changes the login password from the personal centre; the server then holds the
 * new one.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterprisePasswordChangeTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn("13800000003", "e14fcd72fc01736928c70c08a0328de5");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void passwordIsChanged() throws Exception {
        ModifyLoginPasswordActivity_ activity = Robolectric.buildActivity(ModifyLoginPasswordActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.etEnterLoginPassword)).setText("123456");
        ((EditText) activity.findViewById(R.id.etEnterNewPassword)).setText("654321");
        // Finishing the activity is taken as the success signal, so the poll waits on isFinishing
        // rather than on the server.
        Tap.on(activity.findViewById(R.id.btnFinish));
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !activity.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        // The expected value comes from the app's own Md5Utils over the UTF-8 text rather than
        // being written out, so it matches however the server stores it.
        assertEquals(Md5Utils.md5WithCharset("654321", "utf-8"),
                BackendServer.find("users", "partyid", "10003").get("password").getAsString());
    }
}
