/*
 * Drives PersonalCenterFragment inside a bare Activity against the in-process BackendServer. setUp
 * signs the seeded driver in, and tearDown stops the server so each test starts from a fresh
 * store. The profile test edits the stored user and orders before it attaches the fragment,
 * because the fragment reads them when it loads. It then pumps the main looper until the name and
 * the score arrive. The hotline test needs no server data: it taps the entry, reads the
 * confirmation dialog and checks the intent that the confirm button starts.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The "Me" tab shows the driver's profile as the server has it: the real name, the service score from his orders
 * and the star level. Its hotline entry asks before it calls the line.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabProfileTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void meTabShowsServerProfile() throws Exception {
        // Changes the stored user object in place, so the fragment's profile request answers with
        // this real name.
        BackendServer.find("users", "partyid", "10001").addProperty("realname", "张师傅");
        // an order of his own from a second shipper: with the seed's two (2300 earned), 3 + 20 + 30
        BackendServer.store("orders").add(com.google.gson.JsonParser.parseString(
                "{\"topartyid\":\"10001\",\"frompartyid\":\"30002\",\"status\":\"待确认\",\"driverincome\":\"700\"}").getAsJsonObject());
        // A plain Activity is enough as host, and commitNow attaches the fragment synchronously so
        // its views can be found right after.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, PersonalCenterFragment.create()).commitNow();
        TextView name = (TextView) host.findViewById(R.id.tvUserName);
        TextView score = (TextView) host.findViewById(R.id.tvServiceScore);
        // The profile arrives asynchronously, so the loop idles the main looper until both texts
        // match or ten seconds pass. The asserts below then report whichever value is still wrong.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !("张师傅".equals(name.getText().toString()) && "53".equals(score.getText().toString()))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("张师傅", name.getText().toString());
        assertEquals("53", score.getText().toString());
        // The fragment also keeps the server's real name in AppPreferences under "realname".
        assertEquals("张师傅", AppPreferences.getString("realname", ""));
    }

    @Test
    public void hotlineAsksThenCalls() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, PersonalCenterFragment.create()).commitNow();
        Tap.on(host.findViewById(R.id.tvCustomerTelephone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View confirm = dialog.findViewById(R.id.tv_esq_dialog_confirm);
        // The message is taken as the first child of the confirm button's parent, so this assert
        // depends on that layout order.
        assertEquals("是否拨打客服热线?", ((TextView) ((ViewGroup) confirm.getParent()).getChildAt(0)).getText().toString());
        Tap.on(confirm);
        // Robolectric only records the started intent and dials nothing; the "tel" scheme shows
        // that a phone number was put into the data URI.
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
    }
}
