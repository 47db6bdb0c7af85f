/*
 * Walks a new phone number through sign-up. open() reaches Registration from the login screen and
 * requests an SMS code. signUp() then types either the code BackendServer recorded or a wrong one,
 * types a password and submits. The success test passes each captured intent into the next
 * activity (vehicle form, then login, then HomePage) and checks the stored vehicle and party id on
 * the way.
 */
package com.bradeno.android.activity.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Sign-up from the login screen: phone, SMS code and password make a new driver, the vehicle form
 * (a box truck, its length from the type list) follows, and the driver then logs in with the new
 * password; the voice code goes out from its dialog; a wrong SMS code makes no account.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * No user has this number before sign-up. wrongSmsCodeIsRefused checks that there is still
     * none after a failed attempt.
     */
    private static final String PHONE = "13912345678";

    @Before
    public void setUp() throws Exception {
        LoginScreens.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Login screen → 立即注册 → the sign-up form with the phone filled in and a code sent to it. */
    private Registration open() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Tap.on(login.findViewById(R.id.registerNow));
        // The registerNow tap starts Registration at once, so its intent is read without waiting.
        Intent next = shadowOf(login).getNextStartedActivity();
        final Registration page = Robolectric.buildActivity(Registration.class, next).setup().get();
        ((EditText) page.findViewById(R.id.phone_number)).setText(PHONE);
        Tap.on(page.findViewById(R.id.gets_verification_code));
        // The code button turns disabled once the send goes through, which marks the server's
        // answer.
        assertTrue("code sent", LoginScreens.await(() -> !page.findViewById(R.id.gets_verification_code).isEnabled()));
        return page;
    }

    private Registration signUp(boolean rightCode, String password) throws Exception {
        Registration page = open();
        // lastCode returns the code the server sent to PHONE. A wrong code must never match it: if
        // the sent code is 000000, 111111 is typed, otherwise 000000.
        String sent = BackendServer.lastCode(PHONE);
        ((EditText) page.findViewById(R.id.enter_verification_code)).setText(rightCode ? sent : "000000".equals(sent) ? "111111" : "000000");
        ((EditText) page.findViewById(R.id.set_password)).setText(password);
        Tap.on(page.findViewById(R.id.next_01));
        return page;
    }

    @Test
    public void newDriverSignsUpAndLogsIn() throws Exception {
        final Registration page = signUp(true, "pw8642");
        assertTrue("vehicle form", LoginScreens.await(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(VehicleInformationActivity_.class.getName(), next.getComponent().getClassName());
        // Jump 1 marks the form reached from sign-up. A login without a plate uses 2.
        assertEquals(1, next.getIntExtra(VehicleInformationActivity_.EXTRA_JUMP, 0));
        // The new party id is known only from this extra. It is used later to find the vehicle and
        // to check the login.
        String partyId = next.getStringExtra(VehicleInformationActivity_.EXTRA_PARTY_ID);

        final VehicleInformationActivity form = Robolectric.buildActivity(VehicleInformationActivity_.class, next).setup().get();
        Tap.on(form.findViewById(R.id.flVehicleType));
        // The type list sits in the latest dialog shown, which the tap on flVehicleType just
        // opened.
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvListView);
        // Idling the main looper lets the list lay out its rows, so getChildAt(4) below returns a
        // row view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("厢式货车", types.getAdapter().getItem(4));
        // No length is typed. The stored carlong of 3000 comes from the picked type.
        Tap.on(types.getChildAt(4));
        ((EditText) form.findViewById(R.id.etCarNumber)).setText("浙A2468B");
        ((EditText) form.findViewById(R.id.etWide)).setText("2");
        ((EditText) form.findViewById(R.id.etHigh)).setText("1.8");
        ((EditText) form.findViewById(R.id.etLoad)).setText("1.5");
        Tap.on(form.findViewById(R.id.btnComplete));
        // The form starts LoginActivity only after the server has stored the vehicle.
        assertTrue("back to login", LoginScreens.await(() -> shadowOf(form).peekNextStartedActivity() != null));
        assertEquals("恭喜，注册成功！", ShadowToast.getTextOfLatestToast());
        next = shadowOf(form).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        JsonObject vehicle = BackendServer.find("vehicles", "partyid", partyId);
        assertEquals("厢式货车", BackendServer.str(vehicle, "carstruct"));
        assertEquals("3000", BackendServer.str(vehicle, "carlong"));

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.pwd)).setText("pw8642");
        // The new password must work at once. The party id saved at login must be the one sign-up
        // created.
        Tap.on(login.findViewById(R.id.btn_login));
        assertTrue("home page", LoginScreens.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(HomePage.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(partyId, AppPreferences.getString("partyid", ""));
    }

    @Test
    public void voiceCodeIsSentFromItsDialog() throws Exception {
        Registration page = open();
        // Advances the main looper's clock by 55 s and runs the tasks due in that time, so timers
        // started by the code send have fired before the voice-code link is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(55, TimeUnit.SECONDS);
        Tap.on(page.findViewById(R.id.w_yanzhengma));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog sends the voice code.
        Tap.on(dialog.findViewById(R.id.zhidao));
        // Two messages are expected for PHONE: the SMS code from open() and the voice code.
        assertTrue("voice code sent", LoginScreens.await(() -> BackendServer.findAll("messages", "mobilenumber", PHONE).size() == 2));
        // The dialog dismisses itself after the confirm.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        final Registration page = signUp(false, "pw8642");
        assertTrue("refused", LoginScreens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code starts no activity and creates no user record for the phone.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(BackendServer.find("users", "mobilenumber", PHONE));
    }
}
