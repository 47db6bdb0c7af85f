/*
 * Takes trade KA0001 through the loading and unloading screens against BackendServer, with
 * location permissions granted. Each step that sends a position gets it when fix() is posted as a
 * BDLocation on the default EventBus. runUntil then polls the server's trade object, and sometimes
 * the activity, for the new status. Fields set on trade before a screen is built decide what it
 * loads: status, orderway, goodstypes, loadingrate and routetype. openGoodsDialog is shared setup
 * for the goods-dialog tests, and tearDown stops the server after every test.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.ui.activity.CompleteDischargeActivity_;
import com.draleno.module.majorclient.ui.activity.ConfirmUnloadingActivity_;
import com.draleno.module.majorclient.ui.activity.LargeCustomerLoadingOperationActivity_;
import com.draleno.module.majorclient.model.entity.ReadOnlyInt;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Jobs: the driver signs in at the loading site of an accepted enterprise order (sent with the
 * location, which the server keeps) and records the goods (kept with the order), finishes the unloading point with a
 * receipt photo, after which the order waits for confirmation, or ends the unloading early.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseLoadingUnloadingTest {

    /**
     * The server's own record of KA0001; the tests both seed fields on it and read the app's
     * writes from it.
     */
    private JsonObject trade;

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn("13800000003", "e14fcd72fc01736928c70c08a0328de5");
        // Both fine and coarse location are granted, so the screens can go on to ask for a
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        trade = BackendServer.find("ka_trades", "tradenumber", "KA0001");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Polls for up to 10 s of wall-clock time, running 100 ms of main-looper time per pass and
     * sleeping 10 ms so other threads can progress.
     */
    private static void runUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /**
     * A GPS-type fix at latitude 30.27 and longitude 120.13; the reports are expected to carry
     * these as "30.27" and "120.13".
     */
    private static BDLocation fix() {
        BDLocation location = new BDLocation();
        location.setLatitude(30.27);
        location.setLongitude(120.13);
        location.setLocType(BDLocation.TypeGpsLocation);
        return location;
    }

    @Test
    public void driverSignsInAtTheLoadingSite() throws Exception {
        // The server has the order at 待出车 while the intent opens the screen at 待签到, so the first
        // operation is signing in.
        trade.addProperty("status", "待出车");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LargeCustomerLoadingOperationActivity_.class);
        intent.putExtra("orderStatus", "待签到");
        intent.putExtra("tradeNumber", "KA0001");
        LargeCustomerLoadingOperationActivity_ activity = Robolectric.buildActivity(LargeCustomerLoadingOperationActivity_.class, intent).setup().get();
        // The tap starts the sign-in, and the fix posted next supplies the position sent with it.
        Tap.on(activity.findViewById(R.id.btnOperation));
        EventBus.getDefault().post(fix());
        runUntil(() -> "待装货".equals(trade.get("status").getAsString()));
        // The server moves to 待装货 first; then the activity's tradeStatus must follow.
        runUntil(() -> "待装货".equals(activity.tradeStatus));
        // With the server fresh for this test, the first report is the sign-in report.
        JsonObject signIn = trade.getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("30.27", signIn.get("latitude").getAsString());
        assertEquals("120.13", signIn.get("longitude").getAsString());

        // loading: the goods dialog follows the order's task mode (detailed: a goods type to pick) and load rate
        trade.addProperty("orderway", "1");
        // Two goods types are set, so the grid offers 日用品 at position 0 and 家电 at position 1.
        trade.add("goodstypes", new Gson().toJsonTree(new String[]{"日用品", "家电"}));
        // A load rate of 0.5 is shown in the dialog as "50%".
        trade.addProperty("loadingrate", "0.5");
        // The next tap hits the same btnOperation, so the test waits DEBOUNCE_INTERVAL_MS plus 50
        // ms for that tap to land outside the interval.
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(activity.findViewById(R.id.btnOperation));
        runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.gvGoodsType) != null);
        Dialog goods = ShadowDialog.getLatestDialog();
        TextView rate = (TextView) goods.findViewById(R.id.progress_tips_view);
        runUntil(() -> "50%".equals(rate.getText().toString()));
        // Selects position 1, 家电, which the loading report must name.
        Tap.on(Tap.row((GridView) goods.findViewById(R.id.gvGoodsType), 1).findViewById(R.id.tvSelect));
        View dots = goods.findViewById(R.id.progress_dot_view);
        Tap.on(dots);
        // A down touch at 0.8 of the dot view's width sets the rate; the text becomes "80%", and
        // the server later stores "0.8".
        dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dots.getWidth() * 0.8f, 1, 0));
        assertEquals("80%", rate.getText().toString());
        Tap.on(goods.findViewById(R.id.btnOperation));
        EventBus.getDefault().post(fix());
        runUntil(() -> "待卸货".equals(trade.get("status").getAsString()));
        assertEquals("0.8", trade.get("loadingrate").getAsString());
        // The second report follows the sign-in report and holds the loading data.
        JsonObject loading = trade.getAsJsonArray("reports").get(1).getAsJsonObject();
        assertEquals("家电", loading.get("goodsName").getAsString());
        assertEquals("1.5", loading.get("goodsWeight").getAsString());
    }

    /**
     * Opens the loading screen at 待装货 with a server load rate of 0.5, taps the operation button
     * and waits until the goods dialog shows "50%". Callers read the dialog through ShadowDialog,
     * not through the returned activity.
     */
    private LargeCustomerLoadingOperationActivity_ openGoodsDialog() throws Exception {
        trade.addProperty("status", "待装货");
        trade.addProperty("loadingrate", "0.5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LargeCustomerLoadingOperationActivity_.class);
        intent.putExtra("orderStatus", "待装货");
        intent.putExtra("tradeNumber", "KA0001");
        LargeCustomerLoadingOperationActivity_ activity = Robolectric.buildActivity(LargeCustomerLoadingOperationActivity_.class, intent).setup().get();
        Tap.on(activity.findViewById(R.id.btnOperation));
        // Checks for null first, since no dialog may exist yet on the first passes.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.progress_tips_view) != null);
        TextView rate = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress_tips_view);
        runUntil(() -> "50%".equals(rate.getText().toString()));
        return activity;
    }

    @Test
    public void detailedGoodsWithoutGoodsTypesAreRecorded() throws Exception {
        // Detailed mode is set, but this test adds no goodstypes; confirming with no type picked
        // must still move the order to 待卸货 and keep the rate at 0.5.
        trade.addProperty("orderway", "1");
        openGoodsDialog();
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.btnOperation));
        EventBus.getDefault().post(fix());
        runUntil(() -> "待卸货".equals(trade.get("status").getAsString()));
        assertEquals("0.5", trade.get("loadingrate").getAsString());
    }

    @Test
    public void loadingReportsTheEditedUnloadingPointCount() throws Exception {
        openGoodsDialog();
        // the unloading point list closes after a point was added
        EventBus.getDefault().post(new ReadOnlyInt(2));
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.btnOperation));
        EventBus.getDefault().post(fix());
        runUntil(() -> "待卸货".equals(trade.get("status").getAsString()));
        // No sign-in happens in this test, so the loading report is the first one, and it carries
        // pointNum "2".
        assertEquals("2", trade.getAsJsonArray("reports").get(0).getAsJsonObject().get("pointNum").getAsString());
    }

    @Test
    public void closedGoodsDialogTakesNoMoreUnloadingPointCounts() throws Exception {
        openGoodsDialog();
        Dialog goods = ShadowDialog.getLatestDialog();
        TextView points = (TextView) goods.findViewById(R.id.tvUnloadingPointsInput);
        String shown = points.getText().toString();
        // The dialog is closed with its back control before the count is posted.
        Tap.on(goods.findViewById(R.id.view_title_back_text));
        EventBus.getDefault().post(new ReadOnlyInt(7));
        // The count posted after closing must not reach the closed dialog's text.
        assertEquals(shown, points.getText().toString());
    }

    @Test
    public void driverEndsUnloadingEarly() throws Exception {
        trade.addProperty("status", "待卸货");
        // The discharge screen opens for KA0001 with whetherDisplayPop set to 1.
        Intent intent = CompleteDischargeActivity_.intent(RuntimeEnvironment.getApplication()).setTradeNumber("KA0001").setWhetherDisplayPop(1).get();
        CompleteDischargeActivity_ activity = Robolectric.buildActivity(CompleteDischargeActivity_.class, intent).setup().get();
        TextView points = (TextView) activity.findViewById(R.id.tvCompleteDischarge);
        // "0/1" means none of the one unloading point is done yet; the test waits for this before
        // ending early.
        runUntil(() -> "0/1".equals(points.getText().toString()));
        Tap.on(activity.findViewById(R.id.tvEndTransport));
        // order_canl in the confirm dialog ends the transport; the fix posted next supplies the
        // position sent with it.
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.order_canl));
        EventBus.getDefault().post(fix());
        runUntil(() -> "待确认".equals(trade.get("status").getAsString()));
        // Ending early still marks the unloading waypoint as reached, and the first report carries
        // the fix's latitude.
        assertEquals("1", trade.getAsJsonArray("waypoints").get(1).getAsJsonObject().get("reach").getAsString());
        assertEquals("30.27", trade.getAsJsonArray("reports").get(0).getAsJsonObject().get("latitude").getAsString());
    }

    @Test
    public void driverFinishesUnloadingWithAReceiptPhoto() throws Exception {
        trade.addProperty("status", "待卸货");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmUnloadingActivity_.class);
        intent.putExtra("tradeNumber", "KA0001");
        // Names the W2 waypoint, which is waypoints[1] in the server record; imageUrl is the local
        // PNG path.
        intent.putExtra("tradeWayPointId", "W2");
        intent.putExtra("routeType", "整车");
        intent.putExtra("imageUrl", photo.getPath());
        ConfirmUnloadingActivity_ activity = Robolectric.buildActivity(ConfirmUnloadingActivity_.class, intent).setup().get();
        Tap.on(activity.findViewById(R.id.btnConfirmUnloading));
        EventBus.getDefault().post(fix());
        runUntil(() -> "待确认".equals(trade.get("status").getAsString()));
        JsonObject unloadingPoint = trade.getAsJsonArray("waypoints").get(1).getAsJsonObject();
        assertEquals("1", unloadingPoint.get("reach").getAsString());
        // The stored image path starts with /images/, not with the local cache path sent in the
        // intent.
        assertTrue(unloadingPoint.get("images").getAsString().startsWith("/images/"));
    }

    @Test
    public void driverEntersADecimalCollectedAmount() throws Exception {
        trade.addProperty("status", "待卸货");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmUnloadingActivity_.class);
        intent.putExtra("tradeNumber", "KA0001");
        intent.putExtra("tradeWayPointId", "W2");
        // A 派送 route with orderWay 1 makes the screen offer the collected-amount row.
        intent.putExtra("routeType", "派送");
        intent.putExtra("orderWay", "1");
        intent.putExtra("imageUrl", photo.getPath());
        ConfirmUnloadingActivity_ activity = Robolectric.buildActivity(ConfirmUnloadingActivity_.class, intent).setup().get();
        Tap.on(activity.findViewById(R.id.rlCollectingAmount));
        Dialog amount = ShadowDialog.getLatestDialog();
        ((TextView) amount.findViewById(R.id.etUnloadingPoints)).setText("12.5");
        Tap.on(amount.findViewById(R.id.tvDetermine));
        Tap.on(activity.findViewById(R.id.btnConfirmUnloading));
        EventBus.getDefault().post(fix());
        runUntil(() -> "待确认".equals(trade.get("status").getAsString()));
        // The server keeps the amount as "12.5", decimal part included.
        assertEquals("12.5", trade.getAsJsonArray("waypoints").get(1).getAsJsonObject().get("delegateamount").getAsString());
    }
}
