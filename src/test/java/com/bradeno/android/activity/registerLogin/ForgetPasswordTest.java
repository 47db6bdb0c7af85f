/*
 * Drives ForgetPassword for the phone 13800000001 against the BackendServer. The test requests a
 * code and reads it back from the server. It then submits a new password with either that code or
 * a deliberately wrong one. Finally it checks the password stored on the user record. open()
 * passes the phone as the user id extra, and storedPassword() reads the record back.
 */
package com.bradeno.android.activity.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;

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
 * Forgotten password: the code goes to the phone, the new password is set with it, and the app
 * goes back to login; a wrong code leaves the old password in place.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Before
    public void setUp() throws Exception {
        LoginScreens.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private ForgetPassword open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPassword.class);
        intent.putExtra(ForgetPassword.FORGET_USER_ID_EXTRA, "13800000001");
        return Robolectric.buildActivity(ForgetPassword.class, intent).setup().get();
    }

    /**
     * Users are looked up by mobile number, and the password is compared as stored, in plain text.
     */
    private static String storedPassword() {
        return BackendServer.str(BackendServer.find("users", "mobilenumber", "13800000001"), "password");
    }

    @Test
    public void newPasswordIsSetWithSmsCode() throws Exception {
        final ForgetPassword page = open();
        Tap.on(page.findViewById(R.id.gets_verification_code));
        // The code button is disabled once sending has started, which marks the request as made.
        assertTrue("code sent", LoginScreens.await(() -> !page.findViewById(R.id.gets_verification_code).isEnabled()));
        String code = BackendServer.lastCode("13800000001");
        assertNotNull(code);

        ((EditText) page.findViewById(R.id.enter_verification_code1)).setText(code);
        ((EditText) page.findViewById(R.id.set_password1)).setText("abc789");
        Tap.on(page.findViewById(R.id.next_04));
        // After a successful reset the page starts the login screen.
        assertTrue("back to login", LoginScreens.await(() -> shadowOf(page).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("abc789", storedPassword());
    }

    @Test
    public void wrongCodeKeepsOldPassword() throws Exception {
        final ForgetPassword page = open();
        Tap.on(page.findViewById(R.id.gets_verification_code));
        // This test waits on the server's record of the code instead of the button state.
        assertTrue("code sent", LoginScreens.await(() -> BackendServer.lastCode("13800000001") != null));
        ((EditText) page.findViewById(R.id.enter_verification_code1)).setText("000000".equals(BackendServer.lastCode("13800000001")) ? "111111" : "000000");
        ((EditText) page.findViewById(R.id.set_password1)).setText("abc789");
        // The code typed above is whichever of 000000 and 111111 differs from the one sent, so
        // this submission is always wrong.
        Tap.on(page.findViewById(R.id.next_04));
        // The only feedback for a wrong code is this toast, so the toast ends the wait.
        assertTrue("server message", LoginScreens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // The rejected attempt leaves the seeded password in place.
        assertEquals("123456", storedPassword());
    }
}
