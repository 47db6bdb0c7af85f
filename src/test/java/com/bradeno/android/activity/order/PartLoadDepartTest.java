/*
 * Drives the part-load tab of OrderFragment against BackendServer. Each test signs in, opens the
 * part-load list, hosts the fragment and waits for its single group row, then taps row controls
 * through confirm, which checks the dialog's question before pressing its right button. Results
 * are read back either from the server's stored objects or from the fragment's own list item. In
 * the first test the confirmations run in the order the server moves the sub-trade, because each
 * one acts on the row as the previous reply left it.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.response.partload.OrderItem;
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
 * for loading; "装货完成" and "卸货完成", each confirmed, move the sub-trade on, and "取消订单"
 * cancels the group. The pinned header of a departed group no longer offers "一键出车".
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
        // Stops the server after every test, so each test's setUp starts a new signed-in one.
        BackendServer.stop();
    }

    private static String serverStatus(String tradeNumber) {
        return BackendServer.find("orders", "tradenumber", tradeNumber).get("status").getAsString();
    }

    private static OrderFragment partLoadTab() throws Exception {
        // A bare Activity is enough as host; commitNow attaches the fragment synchronously, so its
        // tab and list views exist before the tap below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderFragment fragment = OrderFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Tap.on(fragment.lessThanTrackLoadTab);
        // The tab loads asynchronously. This waits until exactly one order is in the list, which
        // every test here relies on by working on row 0.
        Backend.waitFor(() -> fragment.lessThanLoadOrderList.size() == 1);
        return fragment;
    }

    /** Taps the row's control and confirms the dialog it opens, which must ask what it does. */
    private static void confirm(OrderFragment fragment, int control, String question) {
        // Always acts on row 0, the only row partLoadTab leaves in the list.
        Tap.on(Tap.row(fragment.orderListView, 0).findViewById(control));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking the message first makes sure the intended dialog is the one confirmed, since
        // both the loading and unloading steps are reached through the same tv_right control.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        Tap.on(dialog.findViewById(R.id.tv_right));
    }

    @Test
    public void oneKeyDepartSetsTheGroupOut() throws Exception {
        OrderFragment fragment = partLoadTab();

        confirm(fragment, R.id.tv_yijianchuche, "确定一键出车吗");
        // group and sub are taken from the server's store. The waits below re-read status from
        // these same objects, so they end only if the server updates the stored objects in place.
        JsonObject group = BackendServer.find("merge_trades", "mergetradenumber", "MT0001");
        JsonObject sub = group.getAsJsonArray("subtrades").get(0).getAsJsonObject();
        Backend.waitFor(() -> "运输中".equals(group.get("status").getAsString()));
        assertEquals("运输中", group.get("status").getAsString());
        assertEquals("待装货", sub.get("status").getAsString());

        // The next confirmation starts only after the loading box from the previous request has
        // closed.
        Backend.waitFor(() -> !LoadingBoxDialog.isShowing());
        // Here tv_right is the row's control in its loading step; the expected question tells it
        // apart from the unloading step that reuses it.
        confirm(fragment, R.id.tv_right, "确定装货完成吗");
        Backend.waitFor(() -> "待卸货".equals(sub.get("status").getAsString()));
        assertEquals("待卸货", sub.get("status").getAsString());

        Backend.waitFor(() -> !LoadingBoxDialog.isShowing());
        confirm(fragment, R.id.tv_right, "确定卸货完成吗");
        Backend.waitFor(() -> "已完成".equals(sub.get("status").getAsString()));
        assertEquals("已完成", sub.get("status").getAsString());
    }

    @Test
    public void departedGroupsPinnedHeaderDropsDepart() throws Exception {
        OrderFragment fragment = partLoadTab();
        // The pinned header is inflated here and configured directly for position 0, so the test
        // checks what configurePinnedHeader itself sets, both before and after departure.
        View header = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.tiem_less_than_load_title, null, false);
        fragment.lessThanLoadAdapter.configurePinnedHeader(header, 0, 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_yijianchuche).getVisibility());

        confirm(fragment, R.id.tv_yijianchuche, "确定一键出车吗");
        OrderItem item = (OrderItem) fragment.lessThanLoadOrderList.get(0);
        // Waits until the fragment's own list item reports 运输中, not only the server, because the
        // header is configured again from the adapter's data.
        Backend.waitFor(() -> "运输中".equals(item.orderGroup.status));
        fragment.lessThanLoadAdapter.configurePinnedHeader(header, 0, 0);
        assertEquals(View.GONE, header.findViewById(R.id.tv_yijianchuche).getVisibility());
    }

    @Test
    public void cancelCancelsTheGroup() throws Exception {
        // The cancel flag is set on the stored group before partLoadTab fetches the list, so the
        // loaded row is built from a group that already carries it.
        JsonObject group = BackendServer.find("merge_trades", "mergetradenumber", "MT0001");
        group.addProperty("cancel", "1");
        OrderFragment fragment = partLoadTab();

        confirm(fragment, R.id.tv_quxiaodingdan, "确定取消当前零担订单吗");
        Backend.waitFor(() -> "已取消".equals(group.get("status").getAsString()));
        assertEquals("已取消", group.get("status").getAsString());
    }
}
