/*
 * Checks the change-password screen against the local backend. SeedDriver signs driver 13800000003
 * in before each test. changePassword fills the old and new password fields, taps finish and waits
 * for the screen to close. The tests then read the server's users record and the device
 * preferences, and tearDown stops the backend after each test.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclient.model.util.Md5Utils;
import com.draleno.module.majorclient.ui.activity.ModifyLoginPasswordActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** Enters the old and the new password, taps finish and waits until the screen closes. */
    private void changePassword(String oldPassword, String newPassword) throws Exception {
        ModifyLoginPasswordActivity_ activity = Robolectric.buildActivity(ModifyLoginPasswordActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.etEnterLoginPassword)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.etEnterNewPassword)).setText(newPassword);
        Tap.on(activity.findViewById(R.id.btnFinish));
        // Finishing is the only success signal waited for. If the screen is still open after ten
        // seconds, the assertTrue below fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !activity.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordIsChanged() throws Exception {
        changePassword("123456", "654321");
        // The server is expected to store the utf-8 MD5 digest of the new password rather than its
        // plain text, so the test computes the same digest to compare.
        assertEquals(Md5Utils.md5WithCharset("654321", "utf-8"),
                BackendServer.find("users", "partyid", "10003").get("password").getAsString());
    }

    @Test
    public void newPasswordIsNotKeptOnTheDevice() throws Exception {
        changePassword("123456", "654321");
        // Every preferences value is scanned, so the new password must not be kept on the device
        // under any key.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(AppPreferences.FILE_NAME, 0)
                .getAll().containsValue("654321"));
    }
}
