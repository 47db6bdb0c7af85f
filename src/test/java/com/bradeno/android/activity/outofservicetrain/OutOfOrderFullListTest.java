/*
 * Drives the full-truck out-of-order screens under Robolectric against the BackendServer that
 * setUp prepares through SeedDriver.signIn and tearDown stops. The first test hosts the list
 * fragment in a bare activity and waits for its data. It then walks from a row to the detail and
 * on to the map, building each next activity from the intent the previous one started. The second
 * test opens a detail directly. Every wait polls: it advances the paused main looper in 200 ms
 * steps, with short real sleeps between, until a condition holds or fifteen seconds pass.
 */
package com.bradeno.android.activity.outofservicetrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.dispatch.SupplyBombFrameActivity_;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The full-truck out-of-order list (OutOfOrderFullListFragment) shows the server's open offers; an
 * offer's detail (with its route's length) and map open from it, the detail's grab asks first, and a
 * grab from the map is accepted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OutOfOrderFullListTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void listShowsOpenOffers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OutOfOrderFullListFragment fragment = new OutOfOrderFullListFragment();
        // GS0001 unloads one degree of latitude north of where it loads.
        BackendServer.find("goods", "goodssourcenumber", "GS0001").addProperty("tolatitude", "31.27");
        // The destination is edited before the fragment is added, so the detail reads the changed
        // coordinates when it loads the offer.
        BackendServer.find("goods", "goodssourcenumber", "GS0001").addProperty("tolongitude", "120.13");
        // commitNow attaches the fragment synchronously, so its listView and dataList exist from
        // the next line on.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Counts the stored offers whose status is "0", the open ones the list is expected to
        // show.
        int open = 0;
        for (com.google.gson.JsonElement e : BackendServer.store("goods")) {
            if ("0".equals(BackendServer.str(e.getAsJsonObject(), "status"))) open++;
        }
        // On timeout the loop simply ends, and the assertion below then reports the shortfall.
        long end = System.currentTimeMillis() + 15000;
        // The target is capped at five: with seven open offers the loop waits for five, and with
        // three it waits for three.
        while (fragment.dataList.size() < Math.min(open, 5) && System.currentTimeMillis() < end) {
            // idleFor moves the paused looper's clock forward and runs the tasks due in that span,
            // such as posted response callbacks.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals(Math.min(open, 5), fragment.dataList.size());
        assertEquals("GS0001", fragment.dataList.get(0).getGoodsSourceNumber());

        // Its row opens the offer's detail, that its map, and a grab confirmed there is accepted.
        ListView list = fragment.listView;
        // Child indices start at the first visible position and include headers, so header count
        // minus first visible position is the first offer's row. With one header and no scrolling,
        // that is child 1.
        Tap.on(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
        OutOfOrderQuantityFull detail = Robolectric.buildActivity(OutOfOrderQuantityFull.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("货源详情", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        TextView income = (TextView) detail.findViewById(R.id.tv_out_of_order_income_money);
        end = System.currentTimeMillis() + 15000;
        // The income text stays empty until the offer detail has arrived, so emptiness means the
        // load is still pending.
        while (income.length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        // This detail writes the amount with the half-width ¥ sign and no decimals.
        assertEquals("¥800", income.getText().toString());
        // the route's length, one degree of a meridian on the map's sphere
        assertTrue(((TextView) detail.findViewById(R.id.tv_out_of_order_distance)).getText().toString().endsWith("全程111.3公里"));
        // The grab only raises a confirmation here; nothing is sent until the dialog is answered.
        Tap.on(detail.findViewById(R.id.btn_out_of_order_commit));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认抢单吗？", shadowOf(ask).getMessage().toString());
        // Declining leaves the offer unclaimed, so the map's grab below is the one the server
        // receives.
        Tap.on(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        Tap.on(detail.findViewById(R.id.tv_out_of_order_enter_map));
        OutOfOrderMapActivity map = Robolectric.buildActivity(OutOfOrderMapActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("货源详情", ((TextView) map.findViewById(R.id.title)).getText().toString());
        Tap.on(map.findViewById(R.id.btn_out_of_order_map_commit));
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        end = System.currentTimeMillis() + 15000;
        // peek leaves the started intent queued for the assertion that follows.
        while (shadowOf(map).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals(SupplyBombFrameActivity_.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        // An accepted grab writes the grabbing party's id into the offer's topartyid.
        assertEquals("10001", BackendServer.str(BackendServer.find("goods", "goodssourcenumber", "GS0001"), "topartyid"));
    }

    @Test
    public void offerWithoutVolumeShowsItsWeight() throws Exception {
        // With volume removed, the detail has only the weight to show in this field.
        BackendServer.find("goods", "goodssourcenumber", "GS0001").remove("volume");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutOfOrderQuantityFull.class)
                .putExtra("flag", "1").putExtra(OutOfOrderQuantityFull.EXTRA_ORDER_ID, "GS0001");
        OutOfOrderQuantityFull detail = Robolectric.buildActivity(OutOfOrderQuantityFull.class, intent).setup().get();
        TextView weight = (TextView) detail.findViewById(R.id.tv_out_of_order_dunfang);
        // The field stays empty until the offer has loaded.
        MainLooper.await(15000, 200, () -> weight.length() > 0);
        assertEquals("1.5 吨", weight.getText().toString());
    }
}
