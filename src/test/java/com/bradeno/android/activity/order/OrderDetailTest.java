package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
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
 * number and route; each waypoint's phone calls that waypoint, its title bar's complaint menu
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

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static String serverStatus(String tradeNumber) {
        return BackendServer.find("orders", "tradenumber", tradeNumber).get("status").getAsString();
    }

    @Test
    public void orderRowOpensTheStoredOrder() throws Exception {
        JsonObject order = BackendServer.find("orders", "tradenumber", "T0001");
        order.addProperty("tophone", "13900000004");
        // two waypoints, each row with its own 拨打电话
        JsonArray points = new JsonArray();
        for (String phone : new String[] {"13900000011", "13900000012"}) {
            JsonObject point = new JsonObject();
            point.addProperty("loadtype", "1");
            point.addProperty("pointaddress", "宁波市海曙区");
            point.addProperty("phone", phone);
            points.add(point);
        }
        order.add("waypoints", points);
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        Tap.on(home.findViewById(R.id.order));
        home.getFragmentManager().executePendingTransactions();
        final OrderFragment2 tab = (OrderFragment2) home.getFragmentManager().findFragmentByTag(String.valueOf(HomePage.TAB_ORDER));
        waitFor(() -> tab.vehicleOrderList.size() == 2);
        ListView list = tab.orderListView;
        Tap.on(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
        Intent intent = shadowOf(home).getNextStartedActivity();
        final OrderQuantity_ screen = Robolectric.buildActivity(OrderQuantity_.class, intent).setup().get();
        waitFor(() -> screen.orderDetail != null);
        assertEquals("订单号: T0001", screen.orderNoText.getText().toString());
        assertEquals("宁波市鄞州区", screen.orderDetail.getToAddress());
        Tap.on(screen.trackContainer.getChildAt(1).findViewById(R.id.tvPlaceLoadingTerminalCall));
        assertEquals("tel:13900000012", shadowOf(screen).getNextStartedActivity().getDataString());

        // the complaint menu closes with its 取消, and opens again
        Tap.on(screen.titleView.getRightTextView());
        Tap.on(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layComplaintCancelLinear));
        assertFalse(screen.complaintPopup.isShowing());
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
        Tap.on(call.findViewById(R.id.tv_make_call_confirm));
        assertEquals("tel:13900000004", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
