package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import server.BackendServer;

/**
 * The part-load tab (PinnedHeaderListAdapter) lists the driver's merged orders; "一键出车" on a
 * paid group, confirmed in its dialog, sets the group out on the server and its sub-trade waits
 * for loading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class PartLoadDepartTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
        Backend.open("partloadlist");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static String serverStatus(String tradeNumber) {
        return BackendServer.find("orders", "tradenumber", tradeNumber).get("status").getAsString();
    }

    @Test
    public void oneKeyDepartSetsTheGroupOut() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderFragment fragment = OrderFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Tap.on(fragment.lessThanTrackLoadTab);
        Backend.waitFor(() -> fragment.lessThanLoadOrderList.size() == 1);

        Tap.on(Tap.row(fragment.orderListView, 0).findViewById(R.id.tv_yijianchuche));
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        JsonObject group = BackendServer.find("merge_trades", "mergetradenumber", "MT0001");
        Backend.waitFor(() -> "运输中".equals(group.get("status").getAsString()));
        assertEquals("运输中", group.get("status").getAsString());
        assertEquals("待装货", group.getAsJsonArray("subtrades").get(0).getAsJsonObject().get("status").getAsString());
    }
}
