/*
 * Drives the order screens against the local server. Each test edits the stored order T0001 and
 * then opens it either through the home page's order tab or directly with an intent. Started
 * activities are not launched by Robolectric; the test reads the started intent and builds the
 * next activity from it. Screen loads are asynchronous, so every check after a load first waits
 * with the local waitFor. Map coordinates are written to AppPreferences right before the
 * navigation chooser is opened.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
 * The ordinary order's detail screen (OrderQuantity_, opened by order number from a row of the home
 * page's order tab) loads the order from the server and shows its
 * number and route; the row's navigation chooser lists the stops under its title; each waypoint
 * row shows its own views and its phone calls that waypoint, its title bar's complaint menu
 * closes with 取消 and leads to the complaint of that order, and its phone asks before it calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OrderDetailTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Polls the condition for up to 15 s of real time. Each round advances the main looper's clock
     * by 200 ms so that posted and delayed tasks run, then sleeps 20 ms to let background threads
     * progress. It returns without failing on timeout, so the assertion after each call reports
     * what went wrong.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /**
     * JsonObject.get returns null for an absent key, so an order without "status" makes
     * getAsString throw a NullPointerException here.
     */
    private static String serverStatus(String tradeNumber) {
        return BackendServer.find("orders", "tradenumber", tradeNumber).get("status").getAsString();
    }

    @Test
    public void orderRowOpensTheStoredOrder() throws Exception {
        // Edits the stored order in place before any screen is built, so both the order tab and
        // the detail screen load these values.
        JsonObject order = BackendServer.find("orders", "tradenumber", "T0001");
        order.addProperty("tophone", "13900000004");
        order.addProperty("status", "待装货");
        // three waypoints (load types 0, 1 and 2), each row with its own 拨打电话
        JsonArray points = new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonObject point = new JsonObject();
            point.addProperty("loadtype", String.valueOf(i));
            point.addProperty("pointaddress", "宁波市海曙区");
            // The number is built by string concatenation, e.g. i = 1 gives "1390000001" + 2 =
            // "13900000012". That is the number the second row is expected to dial below.
            point.addProperty("phone", "1390000001" + (i + 1));
            points.add(point);
        }
        order.add("waypoints", points);
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        Tap.on(home.findViewById(R.id.order));
        // Runs the tab switch now, so the fragment is attached and findFragmentByTag can return it
        // on the next line.
        home.getFragmentManager().executePendingTransactions();
        final OrderFragment2 tab = (OrderFragment2) home.getFragmentManager().findFragmentByTag(String.valueOf(HomePage.TAB_ORDER));
        waitFor(() -> tab.vehicleOrderList.size() == 2);
        ListView list = tab.orderListView;
        // getChildAt counts only the views that are on screen, while the first data row sits at
        // adapter position getHeaderViewsCount(). For example, one header and a first visible
        // position of 0 give child 1.
        View orderRow = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        // the row's navigation chooser: its title above the origin and the loading waypoint, nothing else
        // (the fix saved again: the home's positioning monitor stores a blank one, its check pattern is hidden)
        AppPreferences.putString("latitude", "30.27");
        AppPreferences.putString("longitude", "120.13");
        Tap.on(orderRow.findViewById(R.id.tvNavigation));
        // The dialog's list and the title above it share a parent, so that parent stands for the
        // whole chooser.
        ViewGroup chooser = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.listview).getParent();
        assertEquals(2, chooser.getChildCount());
        assertEquals("导航到装货地", ((TextView) chooser.getChildAt(0)).getText().toString());
        assertEquals(2, ((ListView) chooser.getChildAt(1)).getCount());
        // Tapping the row records an intent instead of starting the screen; that intent is
        // replayed into OrderQuantity_.
        Tap.on(orderRow);
        Intent intent = shadowOf(home).getNextStartedActivity();
        final OrderQuantity_ screen = Robolectric.buildActivity(OrderQuantity_.class, intent).setup().get();
        waitFor(() -> screen.orderDetail != null);
        assertEquals("订单号: T0001", screen.orderNoText.getText().toString());
        // The waypoints all hold 宁波市海曙区, so this value can only come from the order's own
        // destination.
        assertEquals("宁波市鄞州区", screen.orderDetail.getToAddress());
        // each waypoint row holds its own seven views: no title bar, no blank lines of the detail
        for (int i = 0; i < 3; i++) {
            ViewGroup row = (ViewGroup) screen.trackContainer.getChildAt(i);
            assertEquals(7, row.getChildCount());
            assertNull(row.findViewById(R.id.ttTitleBar));
            // The row must be laid out with a non-zero height and stay under 600 pixels.
            assertTrue(row.getHeight() > 0 && row.getHeight() < 600);
        }
        // A waypoint's call view dials its own number at once, without the confirmation dialog
        // that the consignee's phone shows further down.
        Tap.on(screen.trackContainer.getChildAt(1).findViewById(R.id.tvPlaceLoadingTerminalCall));
        assertEquals("tel:13900000012", shadowOf(screen).getNextStartedActivity().getDataString());
        assertFalse(screen.isFinishing());

        // the complaint menu closes with its 取消, and opens again
        Tap.on(screen.titleView.getRightTextView());
        // Robolectric records the latest PopupWindow on the application's shadow, which is how the
        // menu's content is reached here.
        Tap.on(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layComplaintCancelLinear));
        assertFalse(screen.complaintPopup.isShowing());
        // Opening the menu a second time checks that closing it with 取消 left it able to show
        // again.
        Tap.on(screen.titleView.getRightTextView());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("联系客服", ((TextView) popup.findViewById(R.id.tvCustomerService)).getText().toString());
        Tap.on(popup.findViewById(R.id.tvComplaint));
        Intent complaint = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderComplaintPage.class.getName(), complaint.getComponent().getClassName());
        assertEquals("T0001", complaint.getStringExtra("tradenumber"));

        // the consignee's 拨打电话 asks first: the number, 取消 and 呼叫, which dials it
        Tap.on(screen.findViewById(R.id.tvTerminalCall));
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13900000004", ((TextView) call.findViewById(R.id.tv_make_call_message)).getText().toString());
        assertEquals("取消", ((TextView) call.findViewById(R.id.tv_make_call_cancel)).getText().toString());
        // The dialed number is the tophone set on the order at the start of the test, not a
        // waypoint's phone.
        Tap.on(call.findViewById(R.id.tv_make_call_confirm));
        assertEquals("tel:13900000004", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /**
     * The review holds only "content" and no score, and the rating text is still expected to show
     * that content.
     */
    @Test
    public void finishedOrderShowsAReviewWithoutScore() throws Exception {
        JsonObject order = BackendServer.find("orders", "tradenumber", "T0001");
        order.addProperty("status", "已完成");
        JsonObject review = new JsonObject();
        review.addProperty("content", "准时送达");
        order.add("topartyevaluation", review);
        // Opens the detail screen directly, without the home page, passing the order under the
        // extra key "tradeNumber".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderQuantity_.class).putExtra("tradeNumber", "T0001");
        final OrderQuantity_ screen = Robolectric.buildActivity(OrderQuantity_.class, intent).setup().get();
        waitFor(() -> "准时送达".equals(screen.ratingText.getText().toString()));
        assertEquals("准时送达", screen.ratingText.getText().toString());
    }

    @Test
    public void reloadWithoutReceiptPhotosEmptiesTheGrid() throws Exception {
        JsonObject order = BackendServer.find("orders", "tradenumber", "T0001");
        order.addProperty("status", "已完成");
        // With tradeimagestatus "1" and one trade_images record for T0001, the photo grid is
        // expected to hold one child.
        order.addProperty("tradeimagestatus", "1");
        JsonObject image = new JsonObject();
        image.addProperty("tradenumber", "T0001");
        image.addProperty("imageurl", "http://127.0.0.1/receipt.png");
        BackendServer.store("trade_images").add(image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderQuantity_.class).putExtra("tradeNumber", "T0001");
        final OrderQuantity_ screen = Robolectric.buildActivity(OrderQuantity_.class, intent).setup().get();
        waitFor(() -> screen.menuGrid.getChildCount() == 1);
        assertEquals(1, screen.menuGrid.getChildCount());
        // the photo is gone on the server; the order comes back reloaded (result 11)
        BackendServer.store("trade_images").remove(image);
        // Called directly on the activity instead of through a started activity's result.
        screen.onActivityResult(0, 11, new Intent());
        // Waits for both the backing list and the grid to empty, so a grid still holding the old
        // view fails the check.
        waitFor(() -> screen.menuItems.isEmpty() && screen.menuGrid.getChildCount() == 0);
        assertEquals(0, screen.menuGrid.getChildCount());
    }

    @Test
    public void navigationPassesOverWaypointWithoutLoadType() throws Exception {
        JsonObject order = BackendServer.find("orders", "tradenumber", "T0001");
        order.addProperty("status", "待装货");
        JsonArray points = new JsonArray();
        // Gson stores the null entry as JsonNull, giving the second waypoint a "loadtype" with no
        // value.
        for (String type : new String[]{"0", null}) {
            JsonObject point = new JsonObject();
            point.addProperty("loadtype", type);
            point.addProperty("pointaddress", "宁波市海曙区");
            points.add(point);
        }
        order.add("waypoints", points);
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        Tap.on(home.findViewById(R.id.order));
        home.getFragmentManager().executePendingTransactions();
        final OrderFragment2 tab = (OrderFragment2) home.getFragmentManager().findFragmentByTag(String.valueOf(HomePage.TAB_ORDER));
        waitFor(() -> tab.vehicleOrderList.size() == 2);
        AppPreferences.putString("latitude", "30.27");
        AppPreferences.putString("longitude", "120.13");
        Tap.on(Tap.row(tab.orderListView, 0).findViewById(R.id.tvNavigation));
        ViewGroup chooser = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.listview).getParent();
        // The null load type must not break the chooser: it still builds and lists two entries.
        assertEquals(2, ((ListView) chooser.getChildAt(1)).getCount());
    }
}
