/*
 * Covers the image-captcha branch of login. The test logs in as the guarded phone number. It waits
 * for the captcha dialog and reads the expected code from LoginEndpoints. It then types that code
 * into the dialog and submits, after which the home page must start and AppPreferences must hold
 * the account's party id. captchaDialog finds the dialog by the input view it contains.
 */
package com.bradeno.android.activity.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.R2;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.LoginEndpoints;

/**
 * Image captcha: the server answers the login of a guarded account with W51002 and an image; the
 * captcha dialog shows it, and the login sent again with the typed code reaches the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptchaLoginTest {

    @Before
    public void setUp() throws Exception {
        LoginScreens.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The shown dialog holding the captcha input, or null. */
    private static Dialog captchaDialog() {
        // All shown dialogs are scanned, not just the latest one. Dismissed dialogs are skipped by
        // the isShowing check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R2.Id.text_party_image) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void loginAsksForImageCodeThenGoesOn() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000106");
        ((EditText) login.findViewById(R.id.pwd)).setText("123456");
        Tap.on(login.findViewById(R.id.btn_login));
        // The dialog appears only after the server answers the first login, so it is awaited.
        assertTrue("captcha dialog shown", LoginScreens.await(() -> captchaDialog() != null));
        // Until the captcha is solved, login starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
        String code = LoginEndpoints.lastCaptcha("13800000106");
        assertNotNull(code);

        Dialog dialog = captchaDialog();
        ((EditText) dialog.findViewById(R2.Id.text_party_image)).setText(code);
        // Submitting resends the login with the typed code.
        Tap.on(dialog.findViewById(R2.Id.party_submit));
        assertTrue("home page started", LoginScreens.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        // The party id saved on success belongs to the guarded account, not to the default driver.
        assertEquals("10106", AppPreferences.getString("partyid", ""));
    }
}
