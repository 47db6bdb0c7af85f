/*
 * Each test signs in a seeded driver and looks up trade ET0001 held by BackendServer. It opens
 * MainActivity on the dispatch order type and waits until the first tab lists that one order. Taps
 * on row buttons and dialogs then send requests to the server. runUntil polls either the server's
 * trade object or the fragment's otherOrders until they reflect the change. Changes to trade made
 * before internalOrders() decide what the list loads, and tearDown stops the server after every
 * test.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.majorclient.ui.activity.DocumentCameraActivity;
import com.draleno.module.majorclient.ui.activity.NeiBuDetailsActivity;
import com.draleno.module.majorclient.ui.adapter.FragmentListPagerAdapter;
import com.draleno.module.majorclient.ui.order.base.OrderBaseFragment;
import com.draleno.module.rpc.response.ehuodiapi.TradeRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.BackendServer;

/**
 * Jobs on the internal orders (orderTypeKey 2): the driver accepts an order waiting to be accepted
 * (the server then has it waiting for departure) or asks for it to be reassigned; uploads a receipt
 * photo of a waiting order, which its detail then shows; picks the unloading points of a delivery.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseInternalOrderAcceptTest {

    /**
     * The server's own record of the order; the tests rely on it changing as the app's requests
     * reach the server.
     */
    private JsonObject trade;

    @Before
    public void setUp() throws Exception {
        // Signs the seeded driver in by phone number before each test, so the order list requests
        // are made as that driver.
        SeedDriver.signIn("13800000003", "e14fcd72fc01736928c70c08a0328de5");
        trade = BackendServer.find("et_trades", "tradenumber", "ET0001");
    }

    @After
    public void tearDown() {
        // Stops the server after each test, so the next test starts from a fresh seeded trade.
        BackendServer.stop();
    }

    /**
     * Polls for up to 10 s of wall-clock time. Each pass advances the main looper's clock by 250
     * ms and runs the tasks that come due. It then sleeps 10 ms so work on other threads can
     * progress. The final assert fails the test on timeout.
     */
    private static void runUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private static OrderBaseFragment internalOrders() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Opens MainActivity on the dispatch order type.
        intent.putExtra("orderTypeKey", OrderBaseFragment.TYPE_DISPATCH);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Tab 0 of the order pager; the tests read its otherOrders list and its listView.
        final OrderBaseFragment allTab = (OrderBaseFragment) ((FragmentListPagerAdapter) activity.orderViewPager.getAdapter()).getItem(0);
        // Waits until the one seeded order has loaded into the tab.
        runUntil(() -> allTab.otherOrders.size() == 1);
        return allTab;
    }

    @Test
    public void driverAcceptsAnInternalOrder() throws Exception {
        OrderBaseFragment allTab = internalOrders();
        assertEquals("ET0001", allTab.otherOrders.get(0).getTradeNumber());

        // tvOrders on row 0 accepts the order. The server's status must become 待出车, and then the
        // row's own order must show it too.
        Tap.on(Tap.row(allTab.listView, 0).findViewById(R.id.tvOrders));
        runUntil(() -> "待出车".equals(trade.get("status").getAsString()));
        runUntil(() -> "待出车".equals(allTab.otherOrders.get(0).getStatus()));
    }

    /**
     * Checks that the accept answer updates the accepted order itself, even after the list has
     * shifted.
     */
    @Test
    public void acceptedOrderIsMarkedWhenTheListChangedMeanwhile() throws Exception {
        OrderBaseFragment allTab = internalOrders();
        Tap.on(Tap.row(allTab.listView, 0).findViewById(R.id.tvOrders));
        // before the answer arrives a refresh puts another waiting order above it
        Gson gson = new Gson();
        // A Gson round trip gives an independent copy, so a status change on one object never
        // shows on the other.
        TradeRequest other = gson.fromJson(gson.toJson(allTab.otherOrders.get(0)), TradeRequest.class);
        other.setTradeNumber("ET0002");
        // The accepted order moves to index 1; the copy, numbered ET0002, sits at index 0.
        allTab.otherOrders.add(0, other);
        runUntil(() -> "待出车".equals(allTab.otherOrders.get(1).getStatus()));
        // The order at index 1 gets the server's status, while the copy inserted above it keeps
        // its own.
        assertEquals(trade.get("status").getAsString(), allTab.otherOrders.get(1).getStatus());
        assertNotEquals("待出车", other.getStatus());
    }

    @Test
    public void driverAsksForReassignment() throws Exception {
        OrderBaseFragment allTab = internalOrders();
        // Tapping tvApplicationChange opens a confirm dialog, and tvDetermine sends the request;
        // the server then records applychange as "1".
        Tap.on(Tap.row(allTab.listView, 0).findViewById(R.id.tvApplicationChange));
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.tvDetermine));
        runUntil(() -> trade.has("applychange"));
        assertEquals("1", trade.get("applychange").getAsString());
    }

    @Test
    public void receiptPhotoIsUploadedAndShownInTheDetail() throws Exception {
        // Set before the list loads, so the row comes from the server with status 待确认.
        trade.addProperty("status", "待确认");
        OrderBaseFragment allTab = internalOrders();
        Tap.on(Tap.row(allTab.listView, 0).findViewById(R.id.tvDocumentCamera));
        ShadowActivity list = shadowOf(allTab.getActivity());
        // peek leaves the intent queued; it is kept as open for the result hand-back, and
        // getNextStartedActivity then pops it to build the camera screen.
        Intent open = list.peekNextStartedActivityForResult().intent;
        DocumentCameraActivity camera = Robolectric.buildActivity(DocumentCameraActivity.class, list.getNextStartedActivity()).setup().get();
        // Picks the first document entry, then photosDocuments in the dialog that follows.
        Tap.item((ListView) camera.findViewById(R.id.listDocuments), 0);
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.photosDocuments));
        File photo = new File(camera.getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the activity the camera started with result code 11 and a "photoFile" extra
        // pointing at the 8 by 8 PNG.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), 11, new Intent().putExtra("photoFile", photo.getPath()));
        Tap.on(camera.findViewById(R.id.determine));
        // determine sends the photo; the screen finishes after that, so the test waits for
        // isFinishing.
        runUntil(camera::isFinishing);
        // Hands the camera's result back to the list host, as Robolectric does not do this on its
        // own.
        list.receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // the refreshed row offers no second photo, and its detail shows the one kept for the order
        runUntil(() -> Tap.row(allTab.listView, 0).findViewById(R.id.tvDocumentCamera).getVisibility() == View.GONE);
        Tap.on(Tap.row(allTab.listView, 0));
        // Tapping the row started NeiBuDetailsActivity; it is built from that intent.
        NeiBuDetailsActivity detail = Robolectric.buildActivity(NeiBuDetailsActivity.class, list.getNextStartedActivity()).setup().get();
        GridView photos = (GridView) detail.findViewById(R.id.gvDocumentsTakingPictures);
        runUntil(() -> photos.getAdapter().getCount() == 1);
        // The detail's single photo must be the imageurl that the server saved for the order.
        assertEquals(trade.get("imageurl").getAsString(), photos.getAdapter().getItem(0));
        assertTrue(Tap.row(photos, 0).isShown());
    }

    @Test
    public void driverPicksTheUnloadingPoints() throws Exception {
        // Status and route type are set before the list loads, so the row offers the unloading
        // operation for a 派送 route.
        trade.addProperty("status", "待卸货");
        trade.addProperty("routetype", "派送");
        OrderBaseFragment allTab = internalOrders();
        Tap.on(Tap.row(allTab.listView, 0).findViewById(R.id.btnOrderOperation));
        // The operation tap sets locationHelper, and the point dialog is the latest one by then.
        runUntil(() -> allTab.locationHelper != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView points = (ListView) dialog.findViewById(R.id.lvListView);
        // One unloading point is offered, with address 杭州市余杭区.
        assertEquals(1, points.getAdapter().getCount());
        assertEquals("杭州市余杭区", ((TextView) Tap.row(points, 0).findViewById(R.id.tvAddress)).getText().toString());
        // Selects the point by tapping layAddress, then confirms with tvDetermine.
        Tap.on(Tap.row(points, 0).findViewById(R.id.layAddress));
        Tap.on(dialog.findViewById(R.id.tvDetermine));
        // with no fresh fix the app sends after ten seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // the stand-in marks the point reached after it moves the order on
        runUntil(() -> "1".equals(trade.getAsJsonArray("waypoints").get(1).getAsJsonObject().get("reach").getAsString()));
        // After the point is reached, the server has moved the order on to 待确认.
        assertEquals("待确认", trade.get("status").getAsString());
    }
}
