package com.bradeno.android.activity.minicarsteam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.core.ChApplication;
import com.google.gson.JsonParser;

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
 * The team leader's invite list shows the drivers invited to the team, not its members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class MinicarInviteActivityTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        BackendServer.store("team_drivers").add(JsonParser.parseString(
                "{\"leaderpartyid\":\"10001\",\"partyid\":\"10002\",\"realname\":\"受邀司机\",\"jointype\":\"1\"}").getAsJsonObject());
        BackendServer.store("team_drivers").add(JsonParser.parseString(
                "{\"leaderpartyid\":\"10001\",\"partyid\":\"10003\",\"realname\":\"队员\",\"jointype\":\"2\"}").getAsJsonObject());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void listsInvitedDrivers() throws Exception {
        MinicarInviteActivity_ activity = Robolectric.buildActivity(MinicarInviteActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long end = System.currentTimeMillis() + 10000;
        while (activity.items.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, activity.items.size());
        assertEquals("受邀司机", activity.items.get(0).getRealName());
    }
}
