/*
 * Prepares T0001 on the server with a status, a track and one trajectory point, opens its
 * OrderQuantity_ detail, and follows the service-charge link into CollectServiceChargeActivity_.
 * It checks the computed waiting times and the contact dialog. It then makes three send attempts:
 * without a fee item, with 300 and with 50, checking after each the toast or what the server
 * stored. Repeated taps are spaced past the debounce interval.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.bradeno.android.activity.Tap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.draleno.module.analytics.ViewEventAspect;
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
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Asking the shipper for extra fees (CollectServiceChargeActivity_, from an unloaded order's detail):
 * the screen shows the wait at the loading point since the driver entered its fence, whose time past
 * the free hour is charged; a service fee needs a fee item and lies between 5 and 200 yuan; a valid
 * request is stored on the order and the screen returns result code 11.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ServiceChargeRequestTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void parkingFeeIsStoredOnTheOrder() throws Exception {
        // T0001 set out at 08:00 and was loaded at 10:30; the driver was 300 m from the origin at 08:10.
        JsonObject order0 = BackendServer.find("orders", "tradenumber", "T0001");
        order0.addProperty("status", "待确认");
        // The wait runs from the trajectory point's 08:10 to the 待卸货 entry's 10:30, which is 2
        // hours 20 minutes; taking off the free hour leaves the 1 hour 20 minutes of overtime
        // checked below.
        order0.add("track", JsonParser.parseString("[{\"status\":\"待装货\",\"time\":\"2026-12-10 08:00:00\"},"
                + "{\"status\":\"待卸货\",\"time\":\"2026-12-10 10:30:00\"}]"));
        JsonObject point = new JsonObject();
        point.addProperty("partyid", "10001");
        point.addProperty("realtime", "2026-12-10 08:10:00");
        point.addProperty("latitude", "30.2727");
        point.addProperty("longitude", "120.13");
        // This point's time is where the wait starts, as the durations checked below show.
        BackendServer.store("trajectories").add(point);
        Intent open = OrderQuantity_.intentBuilder(RuntimeEnvironment.getApplication()).orderNumber("T0001").get();
        final OrderQuantity_ detail = Robolectric.buildActivity(OrderQuantity_.class, open).setup().get();
        // The service-charge link needs the loaded order, so nothing is tapped until orderDetail
        // arrives.
        Backend.waitFor(() -> detail.orderDetail != null);
        Tap.on(detail.findViewById(R.id.tvServiceChargeClick));
        // The screen starts asynchronously after the tap; peeking leaves the intent in place for
        // getNextStartedActivity below.
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        final CollectServiceChargeActivity_ screen = Robolectric.buildActivity(CollectServiceChargeActivity_.class, intent).setup().get();
        assertEquals("2小时20分钟", screen.tvParkingDuration.getText().toString());
        assertEquals("超时 1小时20分钟", screen.tvOvertimeDuration.getText().toString());
        // 联系货主 shows the shipper's number with 取消 and 呼叫
        Tap.on(screen.findViewById(R.id.layContactShipper));
        Dialog contact = ShadowDialog.getLatestDialog();
        assertEquals("13900000001", ((TextView) contact.findViewById(R.id.tv_make_call_message)).getText().toString());
        assertEquals("呼叫", ((TextView) contact.findViewById(R.id.tv_make_call_confirm)).getText().toString());
        // Cancel closes the dialog without placing the call.
        Tap.on(contact.findViewById(R.id.tv_make_call_cancel));
        assertFalse(contact.isShowing());
        EditText fee = (EditText) screen.findViewById(R.id.etServiceCharge);

        fee.setText("50");
        Tap.on(screen.findViewById(R.id.tvSendOut));
        // Idling runs the posted work, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // With 50 yuan entered but no fee item chosen, nothing is sent.
        assertEquals("请选择费用项", ShadowToast.getTextOfLatestToast());

        Tap.on(screen.findViewById(R.id.flParkingRate));
        fee.setText("300");
        // Waits past the debounce interval so this tap is not dropped as a repeat of the previous
        // one.
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(screen.findViewById(R.id.tvSendOut));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多收取200元", ShadowToast.getTextOfLatestToast());
        // 300 is over the 200 yuan ceiling, so the order on the server still has no servicecost.
        assertFalse(BackendServer.find("orders", "tradenumber", "T0001").has("servicecost"));

        fee.setText("50");
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(screen.findViewById(R.id.tvSendOut));
        shadowOf(Looper.getMainLooper()).idle();
        final JsonObject order = BackendServer.find("orders", "tradenumber", "T0001");
        // Finishing marks the end of the successful request; the stored values are checked after
        // it.
        Backend.waitFor(() -> screen.isFinishing());
        assertEquals("停车费", order.getAsJsonObject("servicecost").get("item").getAsString());
        assertEquals("50", order.getAsJsonObject("servicecost").get("amount").getAsString());
        // Besides the 50 asked of the shipper, the server records 40 under driverservicecost.
        assertEquals("40", order.get("driverservicecost").getAsString());
        // Result code 11 is what the screen hands back to its caller on success.
        assertEquals(11, shadowOf(screen).getResultCode());
    }
}
