/*
 * Runs the legacy Individual_Center activity under ChApplication against BackendServer. setUp
 * signs the seeded driver in and stores the phone number that the screen shows under the name. The
 * test sets the real name and the "jsz" state on the stored user before it builds the screen. It
 * then waits until the name row starts with the new name and checks that the answer was also
 * copied into AppPreferences.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.ixlaria.goodstaxi.R;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.BackendServer;

/**
 * The old "Me" page refreshes the driver's profile from the server: it shows the real name over
 * the phone number and keeps the certificate states for the other old pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OldMePageTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        AppPreferences.putString("iphoneAndUserName", "13800000001");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void oldMePageShowsServerProfile() throws Exception {
        BackendServer.find("users", "partyid", "10001").addProperty("realname", "张师傅");
        BackendServer.find("users", "partyid", "10001").addProperty("jsz", "未审核");
        Individual_Center screen = Robolectric.buildActivity(Individual_Center.class).setup().get();
        TextView name = (TextView) screen.findViewById(R.id.headandiphone);
        long end = System.currentTimeMillis() + 10000;
        // startsWith is used because the row joins the name and the phone with a newline. idleFor
        // also moves the main looper's clock 100 ms, so delayed posts run as well as ready ones.
        while (System.currentTimeMillis() < end && !name.getText().toString().startsWith("张师傅")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("张师傅\n13800000001", name.getText().toString());
        assertEquals("张师傅", AppPreferences.getString("realname", ""));
        // The server field "jsz" is kept locally under a different key, "jsz_status".
        assertEquals("未审核", AppPreferences.getString("jsz_status", ""));
    }
}
