/*
 * Checks that the team leader's invite list shows only the invited driver, with his name and
 * server-counted score. The setup seeds team rows of both join types, plus the invited driver's
 * user record and one order. The test builds the screen, lets the main looper run until the list
 * fills, and reads the first row.
 */
package com.bradeno.android.activity.minicarsteam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.google.gson.JsonParser;
import com.ixlaria.goodstaxi.R;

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
 * The team leader's invite list shows the drivers invited to the team, not its members, with their names and
 * scores as the server counts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class MinicarInviteActivityTest {

    @Before
    public void setUp() throws Exception {
        // The rows below name party 10001 as the leader, so the signed-in party is expected to be
        // that leader.
        SeedDriver.signIn();
        // Join type "1" is the invited driver, the one row the list must show.
        BackendServer.store("team_drivers").add(JsonParser.parseString(
                "{\"leaderpartyid\":\"10001\",\"partyid\":\"10902\",\"jointype\":\"1\"}").getAsJsonObject());
        // the invited driver, with one order of 500 taken
        BackendServer.store("users").add(JsonParser.parseString(
                "{\"partyid\":\"10902\",\"realname\":\"赵师傅\",\"mobilenumber\":\"13800000902\"}").getAsJsonObject());
        // This order is what the server counts for the score asserted at the end.
        BackendServer.store("orders").add(JsonParser.parseString(
                "{\"topartyid\":\"10902\",\"frompartyid\":\"30001\",\"status\":\"待确认\",\"driverincome\":\"500\"}").getAsJsonObject());
        // A join type "2" row under the same leader is a member, not an invitation; it must stay
        // out of the list, which is why exactly one item is expected.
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
        // Advancing the looper clock by a second runs any delayed main-thread work the screen
        // posts while it starts, before polling begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long end = System.currentTimeMillis() + 10000;
        // The server answers on another thread, so the loop keeps draining the main looper for up
        // to 10 seconds until items arrive; on timeout the size assertion below reports the
        // failure.
        while (activity.items.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, activity.items.size());
        View row = Tap.row((ListView) activity.findViewById(R.id.listview), 0);
        assertEquals("赵师傅", ((TextView) row.findViewById(R.id.tvRealname)).getText().toString());
        // The expected 16 is the server's score for the single order of 500 seeded in setup.
        assertEquals("服务分：16", ((TextView) row.findViewById(R.id.tvServicescore)).getText().toString());
    }
}
