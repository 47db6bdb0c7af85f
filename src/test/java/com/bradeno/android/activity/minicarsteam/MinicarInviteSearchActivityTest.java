/*
 * Tests the leader's search-and-invite screen. The test adds an order for driver 10003 and
 * searches his mobile number through the keyboard's search action. It waits for his name and
 * score, then submits the invitation and checks that the server now holds a team row linking
 * leader 10001 to him. The small polling helper drains the main looper until a condition holds,
 * because server replies arrive asynchronously.
 */
package com.bradeno.android.activity.minicarsteam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.core.ChApplication;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * The leader finds a driver by mobile number (shown with his service score) and invites him; the server
 * keeps the invitation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class MinicarInviteSearchActivityTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * A single-method condition, so the test can pass lambdas to the polling helper.
     */
    private interface Condition {
        boolean holds();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper between checks. It returns quietly on
     * timeout, so the assertion after each call reports the failure.
     */
    private static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !condition.holds()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void findAndInviteDriver() throws Exception {
        // The driver has taken one order: 1 point for it, 10 for its shipper, 15 for its 1500 earned.
        JsonObject order = BackendServer.find("orders", "tradenumber", "T0002").deepCopy();
        order.addProperty("tradenumber", "T0103");
        order.addProperty("topartyid", "10003");
        BackendServer.store("orders").add(order);
        MinicarInviteSearchActivity_ activity = Robolectric.buildActivity(MinicarInviteSearchActivity_.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.etSearchPhone);
        phone.setText("13800000003");
        // The search runs from the editor's search action, the same path the soft keyboard takes,
        // not from a button.
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View submit = activity.findViewById(R.id.btnSubmit);
        final TextView name = activity.realNameText;
        // The name filling in is the sign that the server's answer has been applied to the screen.
        await(() -> "企业司机".contentEquals(name.getText()));
        // The submit button only shows once a driver has been found.
        assertEquals(View.VISIBLE, submit.getVisibility());
        assertEquals("服务分：26", activity.serviceScoreText.getText().toString());

        activity.onSubmitClick();
        // The submit button hiding is the screen's signal that the server accepted the invitation.
        await(() -> submit.getVisibility() == View.GONE);
        assertEquals(View.GONE, submit.getVisibility());
        // The leader's team row now names the searched driver, so the invitation was stored on the
        // server.
        assertEquals("10003", BackendServer.find("team_drivers", "leaderpartyid", "10001").get("partyid").getAsString());
    }
}
