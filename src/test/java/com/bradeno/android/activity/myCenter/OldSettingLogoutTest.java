/*
 * Exercises the logout button of the legacy Setting activity against BackendServer. The stored
 * user is marked "上班" before the screen is built, so a later "下班" can only come from the logout
 * request. The test waits for the session token to be cleared from AppPreferences. It then checks
 * both the server record and the local "jumpWork" value.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.google.gson.JsonObject;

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
 * Logging out from the old settings page: the driver goes off duty on the server and the app
 * forgets the session token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OldSettingLogoutTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void oldSettingLogoutGoesOffDuty() throws Exception {
        JsonObject user = BackendServer.find("users", "partyid", "10001");
        user.addProperty("action", "上班");
        Setting screen = Robolectric.buildActivity(Setting.class).setup().get();
        Tap.on(screen.findViewById(R.id.btn_tuichu_in));
        long end = System.currentTimeMillis() + 10000;
        // The cleared token is the signal to stop waiting, with the looper idled in 100 ms steps
        // for at most ten seconds.
        while (System.currentTimeMillis() < end && !AppPreferences.getString("app_stoken", "").isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("", AppPreferences.getString("app_stoken", ""));
        // user is the live stored object, so it shows the server's change without a fresh lookup.
        assertEquals("下班", user.get("action").getAsString());
        assertEquals("下班", AppPreferences.getString("jumpWork", ""));
    }
}
