package com.bradeno.android.activity.minicarsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclient.ui.activity.FindActivity_;
import com.google.gson.JsonParser;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.BackendServer;

/**
 * The Find tab's team tile asks a driver without papers to hand them in first; once they are
 * reviewed it opens the driver's team home, which shows his team as the server holds it: its name
 * and its members with the leader first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class MinicarHomeActivityTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        BackendServer.store("car_teams").add(JsonParser.parseString(
                "{\"microcarteamid\":\"7\",\"leaderpartyid\":\"10001\",\"teamname\":\"西湖车队\",\"teamimage\":\"1\"}").getAsJsonObject());
        BackendServer.store("team_drivers").add(JsonParser.parseString(
                "{\"leaderpartyid\":\"10001\",\"partyid\":\"10003\",\"realname\":\"队员\",\"jointype\":\"2\"}").getAsJsonObject());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void showsTheTeam() throws Exception {
        FindActivity_ find = Robolectric.buildActivity(FindActivity_.class).setup().get();
        // Papers not handed in: the tile asks for them first.
        Tap.on(find.findViewById(R.id.layMiniCarsTeam));
        Dialog papers = ShadowDialog.getLatestDialog();
        assertEquals("三证认证后才能进行金牌认证", ((TextView) papers.findViewById(R.id.tvPrompt)).getText().toString());
        assertEquals("认证", ((TextView) papers.findViewById(R.id.btnRight)).getText().toString());
        Tap.on(papers.findViewById(R.id.btnLeft));
        assertFalse(papers.isShowing());

        for (String paper : new String[]{"sfz_status", "jsz_status", "xsz_status"}) {
            AppPreferences.putString(paper, "已审核");
        }
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(find.findViewById(R.id.layMiniCarsTeam));
        Intent home = null;
        long end = System.currentTimeMillis() + 10000;
        while (home == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(find).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(MinicarHomeActivity_.class.getName(), home.getComponent().getClassName());
        MinicarHomeActivity_ activity = Robolectric.buildActivity(MinicarHomeActivity_.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView name = (TextView) activity.findViewById(R.id.tvTeamName);
        end = System.currentTimeMillis() + 10000;
        while (!"西湖车队".contentEquals(name.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("西湖车队", name.getText().toString());
        ListView members = (ListView) activity.findViewById(R.id.listview);
        assertEquals(2, members.getAdapter().getCount());
        // The leader first: the driver himself, shown as 我.
        assertEquals("我", ((TextView) Tap.row(members, 0).findViewById(R.id.tvRealName)).getText().toString());
        assertEquals("队员", ((TextView) Tap.row(members, 1).findViewById(R.id.tvRealName)).getText().toString());
    }
}
