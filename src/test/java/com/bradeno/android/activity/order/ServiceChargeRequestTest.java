package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Asking the shipper for extra fees (CollectServiceChargeActivity_): a service fee needs a fee item
 * and lies between 5 and 200 yuan; a valid request is stored on the order and the screen returns
 * result code 11.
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
        Intent intent = CollectServiceChargeActivity_.intentBuilder(RuntimeEnvironment.getApplication())
                .setTradeNumber("T0001").setContactShipper("13900000001").get();
        final CollectServiceChargeActivity_ screen = Robolectric.buildActivity(CollectServiceChargeActivity_.class, intent).setup().get();
        EditText fee = (EditText) screen.findViewById(R.id.etServiceCharge);

        fee.setText("50");
        Tap.on(screen.findViewById(R.id.tvSendOut));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择费用项", ShadowToast.getTextOfLatestToast());

        Tap.on(screen.findViewById(R.id.flParkingRate));
        fee.setText("300");
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(screen.findViewById(R.id.tvSendOut));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多收取200元", ShadowToast.getTextOfLatestToast());
        assertFalse(BackendServer.find("orders", "tradenumber", "T0001").has("servicecost"));

        fee.setText("50");
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(screen.findViewById(R.id.tvSendOut));
        shadowOf(Looper.getMainLooper()).idle();
        final JsonObject order = BackendServer.find("orders", "tradenumber", "T0001");
        Backend.waitFor(() -> screen.isFinishing());
        assertEquals("停车费", order.getAsJsonObject("servicecost").get("item").getAsString());
        assertEquals("50", order.getAsJsonObject("servicecost").get("amount").getAsString());
        assertEquals(11, shadowOf(screen).getResultCode());
    }
}
