/*
 * Seeds the signed-in driver 10001 as leader of team 7, plus a member 10901 with his own position
 * and four orders. It then checks the team from three entry points: the Find tab's tile, the team
 * home where the leader removes the member, and the team's info page from which a member quits.
 * The screens read everything from the in-process backend, so each test waits on the main looper
 * for the expected text before asserting, through MainLooper.await or an inline loop. The paper
 * statuses live in AppPreferences, which is why the first test changes three keys between its two
 * taps.
 */
package com.bradeno.android.activity.minicarsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.MainLooper;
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

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import server.BackendServer;

/**
 * The Find tab's team tile asks a driver without papers to hand them in first; once they are
 * reviewed it opens the driver's team home, which shows his team as the server holds it: its name
 * and its members with the leader first, each with his name, busy state, score, orders and distance
 * as the server counts them. The leader removes a member through the member's card; a member quits
 * from the team's page, which closes the team home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class MinicarHomeActivityTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        BackendServer.store("car_teams").add(JsonParser.parseString(
                "{\"microcarteamid\":\"7\",\"leaderpartyid\":\"10001\",\"teamname\":\"西湖车队\",\"teamimage\":\"1\"}").getAsJsonObject());
        // This is the team's only team_drivers row, so the member list has two rows once the
        // leader is counted.
        BackendServer.store("team_drivers").add(JsonParser.parseString(
                "{\"leaderpartyid\":\"10001\",\"partyid\":\"10901\",\"jointype\":\"2\"}").getAsJsonObject());
        // a member of his own, 0.1 degree north of the leader, with four orders: one in hand, one of last year, one refused
        BackendServer.store("users").add(JsonParser.parseString(
                "{\"partyid\":\"10901\",\"realname\":\"李师傅\",\"mobilenumber\":\"13800000901\",\"latitude\":\"30.3\",\"longitude\":\"120.1\"}").getAsJsonObject());
        // The leader at latitude 30.2 and the member at 30.3 share longitude 120.1 and are 0.1
        // degree apart. At about 111 km a degree that is 11.1 km, the distance that the member's
        // row shows.
        BackendServer.find("users", "partyid", "10001").addProperty("latitude", "30.2");
        BackendServer.find("users", "partyid", "10001").addProperty("longitude", "120.1");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        String now = f.format(new Date());
        // Each entry is shipper, status, income and trade date. With the refused order left out,
        // three orders from shippers 30001 and 30002 remain, worth 150 + 100 + 50 = 300. The order
        // of last year drops out of this month's count, which leaves 2.
        for (String order : new String[]{"30001,待卸货,150," + now, "30002,待确认,100," + now, "30001,待确认,50," + f.format(lastYear.getTime()), "30003,主动拒单,900," + now}) {
            String[] o = order.split(",");
            BackendServer.store("orders").add(JsonParser.parseString("{\"topartyid\":\"10901\",\"frompartyid\":\"" + o[0] + "\",\"status\":\""
                    + o[1] + "\",\"driverincome\":\"" + o[2] + "\",\"tradedate\":\"" + o[3] + "\"}").getAsJsonObject());
        }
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

        // Marking all three papers 已审核 is what lets the second tap through.
        for (String paper : new String[]{"sfz_status", "jsz_status", "xsz_status"}) {
            AppPreferences.putString(paper, "已审核");
        }
        // Clicks are debounced, so waiting past DEBOUNCE_INTERVAL_MS keeps the second tap on the
        // same tile from being dropped as a repeat.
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
        // Lets a second of simulated time pass so the team request goes out before the name is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView name = (TextView) activity.findViewById(R.id.tvTeamName);
        end = System.currentTimeMillis() + 10000;
        while (!"西湖车队".contentEquals(name.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("西湖车队", name.getText().toString());
        ListView members = (ListView) activity.findViewById(R.id.listview);
        // Two rows: the leader and the one member.
        assertEquals(2, members.getAdapter().getCount());
        // The leader first: the driver himself, shown as 我.
        assertEquals("我", ((TextView) Tap.row(members, 0).findViewById(R.id.tvRealName)).getText().toString());
        // the member as the server counts him: three orders taken, two shippers, 300 earned
        View member = Tap.row(members, 1);
        assertEquals("李师傅", ((TextView) member.findViewById(R.id.tvRealName)).getText().toString());
        assertEquals("忙", ((TextView) member.findViewById(R.id.tvBusyStatus)).getText().toString());
        assertEquals("服务分：26", ((TextView) member.findViewById(R.id.tvServicescore)).getText().toString());
        assertEquals("本月承运订单:2", ((TextView) member.findViewById(R.id.tvPremonthorders)).getText().toString());
        assertEquals("累计承运订单:3", ((TextView) member.findViewById(R.id.tvTotalorders)).getText().toString());
        assertEquals("距您 11.1 公里", ((TextView) member.findViewById(R.id.tvDistance)).getText().toString());
    }

    @Test
    public void leaderRemovesAMember() throws Exception {
        // Opened directly, without going through the Find tab.
        MinicarHomeActivity_ home = Robolectric.buildActivity(MinicarHomeActivity_.class).setup().get();
        ListView members = (ListView) home.findViewById(R.id.listview);
        assertTrue(MainLooper.await(10000, 100, () -> members.getAdapter().getCount() == 2));
        // Tapping the member opens his card. Its submit button asks for confirmation, and
        // tvActionTwo confirms the removal.
        Tap.item(members, 1);
        Dialog card = ShadowDialog.getLatestDialog();
        Tap.on(card.findViewById(R.id.btnSubmit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("请确认是否删除该成员", ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        Tap.on(confirm.findViewById(R.id.tvActionTwo));
        // only the leader is left: the member list gives way to the leader's panel
        assertTrue(MainLooper.await(10000, 100, () -> "成员数：1/10".contentEquals(((TextView) home.findViewById(R.id.tvTeamMemberSum)).getText())));
        assertFalse(card.isShowing());
        assertFalse(members.isShown());
        // The member's team_drivers row is gone from the backend, not only from the list.
        assertEquals(0, BackendServer.findAll("team_drivers", "partyid", "10901").size());
    }

    @Test
    public void memberQuitsTheTeam() throws Exception {
        // the driver is a member of 李师傅's team
        BackendServer.find("car_teams", "microcarteamid", "7").addProperty("leaderpartyid", "10901");
        // Swaps the roles: 10901 now leads and the signed-in 10001 is the joined driver, so the
        // home shows him as a member.
        BackendServer.find("team_drivers", "partyid", "10901").addProperty("leaderpartyid", "10901");
        BackendServer.find("team_drivers", "partyid", "10901").addProperty("partyid", "10001");
        MinicarHomeActivity_ home = Robolectric.buildActivity(MinicarHomeActivity_.class).setup().get();
        assertTrue(MainLooper.await(10000, 100, () -> "西湖车队".contentEquals(((TextView) home.findViewById(R.id.tvTeamName)).getText())));
        // A member opens the team's info page from the team panel, and its done icon asks whether
        // to quit.
        Tap.on(home.findViewById(R.id.llMinicarInfoContent));
        Intent info = shadowOf(home).getNextStartedActivity();
        MinicarInformationActivity screen = Robolectric.buildActivity(MinicarInformationActivity.class, info).setup().get();
        Tap.on(screen.findViewById(R.id.iv_mini_infor_done));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        Tap.on(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(MainLooper.await(10000, 100, screen::isFinishing));
        assertEquals(0, BackendServer.findAll("team_drivers", "partyid", "10001").size());
        // The info screen's OK result is handed back through receiveResult, since the two
        // activities were built separately. Receiving it makes the team home finish.
        shadowOf(home).receiveResult(info, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
    }
}
