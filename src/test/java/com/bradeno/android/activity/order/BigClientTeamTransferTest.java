/*
 * Seeds a team led by party 10001 with two member drivers, then loads the big-client tab and calls
 * refreshOrder on KA0101. The test checks the intent for InviteDriverActivity_, which carries the
 * trade number and the filtered driver list. It then builds that picker from the intent, lays it
 * out, picks the first row and confirms. Finally it checks the picker's result and the order's new
 * driver on the server.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.widget.ListView;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.majorclient.ui.activity.InviteDriverActivity_;
import com.ixlaria.goodstaxi.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.BackendServer;

/**
 * A team leader hands a big-client order to a driver of his team (the list's
 * OrderListener.refreshOrder): the team's drivers, read from the server, go to the driver picker
 * together with the order; picking one there transfers the order and closes the picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class BigClientTeamTransferTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void teamDriversGoToThePicker() throws Exception {
        // The team and its members are stored before the fragment loads, so the team lookup made
        // for the order reads them.
        JsonObject team = new JsonObject();
        team.addProperty("leaderpartyid", "10001");
        team.addProperty("microcarteamid", "TEAM1");
        team.addProperty("teamname", "测试车队");
        BackendServer.store("car_teams").add(team);
        // Each pair is a party id and a join type; one member of each type is stored.
        for (String[] d : new String[][]{{"10002", "2"}, {"10004", "1"}}) {
            JsonObject driver = new JsonObject();
            driver.addProperty("leaderpartyid", "10001");
            driver.addProperty("partyid", d[0]);
            driver.addProperty("realname", "队员" + d[0]);
            driver.addProperty("jointype", d[1]);
            BackendServer.store("team_drivers").add(driver);
        }

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderFragment fragment = OrderFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Tap.on(fragment.bigClientTypeTab);
        Backend.waitFor(() -> fragment.bigClientOrderList.size() == 1);

        // Position 0 is the order's row in the list.
        fragment.refreshOrder(fragment.bigClientOrderList.get(0), 0);
        // A one-element array, because the lambda can only capture effectively final locals. The
        // assignment inside the condition both polls for the intent and keeps it.
        final Intent[] picker = new Intent[1];
        Backend.waitFor(() -> (picker[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals("com.draleno.module.majorclient.ui.activity.InviteDriverActivity_", picker[0].getComponent().getClassName());
        assertEquals("KA0101", picker[0].getStringExtra("tradeNumber"));
        // Only the driver who has joined (join type 2) is offered.
        assertEquals(1, ((List<?>) picker[0].getSerializableExtra("mList")).size());

        // The leader hands the order to him: the picker closes with the order's row.
        InviteDriverActivity_ invite = Robolectric.buildActivity(InviteDriverActivity_.class, picker[0]).setup().get();
        ListView drivers = (ListView) invite.findViewById(R.id.lvListView);
        View root = invite.getWindow().getDecorView();
        // Measures and lays out the decor view at 1080×1920 so the ListView creates its row views.
        // Without a layout, getChildAt(0) returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Tap.on(drivers.getChildAt(0).findViewById(R.id.tvTransferredHim));
        // The confirm dialog's submit sends the transfer.
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.order_sumit));
        Backend.waitFor(() -> invite.isFinishing());
        // The picker ends with result code 31 and the picked position 0.
        assertEquals(31, shadowOf(invite).getResultCode());
        assertEquals(0, shadowOf(invite).getResultIntent().getIntExtra("position", -1));
        // The server now has the joined member 10002 as the order's driver.
        assertEquals("10002", BackendServer.find("ka_trades", "tradenumber", "KA0101").get("driverpartyid").getAsString());
    }
}
