/*
 * Drives AdditionalCostActivity_ for the first stored shuttle order, passing its number and the
 * booked weight and volume as extras. A difference is first computed from the measured tonnage and
 * volume. The submit control then validates the checked fee before storing it, together with the
 * measurements, on the server. The second test shows that changing a measurement after computing
 * requires computing again. Taps are spaced past the debounce interval.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
 * A shuttle order's extra cost (AdditionalCostActivity_): a checked fee needs a whole amount of 1 to
 * 200 yuan; a valid one is stored on the shuttle order and the screen returns 0x1234.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ShuttleExtraCostTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void unloadFeeIsStoredOnTheShuttleOrder() throws Exception {
        // Takes the first stored shuttle trade rather than a fixed number, so the test follows
        // whatever order the server holds first.
        String trade = BackendServer.store("shuttle_trades").get(0).getAsJsonObject().get("tradenumber").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdditionalCostActivity_.class)
                .putExtra("tradeNumber", trade).putExtra("goodsweight", "1").putExtra("goodsvolume", "2");
        final AdditionalCostActivity_ screen = Robolectric.buildActivity(AdditionalCostActivity_.class, intent).setup().get();

        // Measured at 1 t and 2 m3, the 0.5 t order weighs twice what was booked: the freight doubles.
        ((EditText) screen.findViewById(R.id.ed_dun)).setText("1");
        ((EditText) screen.findViewById(R.id.ed_fang)).setText("2");
        Tap.on(screen.findViewById(R.id.tv_jisuan));
        // The difference arrives asynchronously after the compute tap; 300.00 is the doubled
        // freight.
        Backend.waitFor(() -> "300.00".equals(((TextView) screen.findViewById(R.id.tv_df_value)).getText().toString()));
        assertEquals("300.00", ((TextView) screen.findViewById(R.id.tv_df_value)).getText().toString());
        // Submit follows the compute tap, so the test waits out the debounce interval first.
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        ((CheckBox) screen.findViewById(R.id.chk_zxf)).setChecked(true);
        Tap.on(screen.findViewById(R.id.view_right_text));
        shadowOf(Looper.getMainLooper()).idle();
        // A checked fee with an empty amount gives this message; it differs from the out-of-range
        // message below.
        assertEquals("请输入1-200元的整数", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.ed_tzf)).setText("300");
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(screen.findViewById(R.id.view_right_text));
        shadowOf(Looper.getMainLooper()).idle();
        // 300 is above 200, so this message appears and nothing is stored, as checked just below.
        assertEquals("只能输入1-200的整数", ShadowToast.getTextOfLatestToast());
        // order is the stored object; it is read again after the successful submit to see the
        // fields the server adds.
        final JsonObject order = BackendServer.find("shuttle_trades", "tradenumber", trade);
        assertFalse(order.has("additionalcost"));

        ((EditText) screen.findViewById(R.id.ed_tzf)).setText("50");
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(screen.findViewById(R.id.view_right_text));
        shadowOf(Looper.getMainLooper()).idle();
        Backend.waitFor(() -> screen.isFinishing());
        assertEquals("50", order.getAsJsonObject("additionalcost").get("extraamount").getAsString());
        assertEquals("装卸费", order.getAsJsonObject("additionalcost").get("expenses").getAsString());
        // Measurements are stored as weight and volume joined by a comma, here from the 1 and 2
        // entered.
        assertEquals("1,2", order.getAsJsonObject("additionalcost").get("measurements").getAsString());
        // 0x1234 is the result code the screen hands to its caller on success.
        assertEquals(0x1234, shadowOf(screen).getResultCode());
    }

    @Test
    public void changedMeasurementNeedsANewDifference() throws Exception {
        String trade = BackendServer.store("shuttle_trades").get(0).getAsJsonObject().get("tradenumber").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdditionalCostActivity_.class)
                .putExtra("tradeNumber", trade).putExtra("goodsweight", "1").putExtra("goodsvolume", "2");
        final AdditionalCostActivity_ screen = Robolectric.buildActivity(AdditionalCostActivity_.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.ed_dun)).setText("1");
        ((EditText) screen.findViewById(R.id.ed_fang)).setText("2");
        Tap.on(screen.findViewById(R.id.tv_jisuan));
        Backend.waitFor(() -> "300.00".equals(((TextView) screen.findViewById(R.id.tv_df_value)).getText().toString()));

        // The weight is changed after the difference was worked out: the old difference is not sent.
        ((EditText) screen.findViewById(R.id.ed_dun)).setText("2");
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(screen.findViewById(R.id.view_right_text));
        shadowOf(Looper.getMainLooper()).idle();
        // The tonnage no longer matches what 300.00 was computed from, so submit asks for a new
        // computation and sends nothing.
        assertEquals("请先点击计算差价", ShadowToast.getTextOfLatestToast());
        assertFalse(BackendServer.find("shuttle_trades", "tradenumber", trade).has("additionalcost"));
    }
}
