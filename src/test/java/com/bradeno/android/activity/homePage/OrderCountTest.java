/*
 * Signs in, moves every seeded order to one day before now, marks the first order 调度 and adds an
 * order refused with 主动拒单. After this the latest week holds three of the driver's orders. The
 * statistics screen loads its periods asynchronously, so the test polls until the gallery has an
 * adapter. It then renders the last entry, the latest week, and compares its four figures with the
 * server's counts for that data.
 */
package com.bradeno.android.activity.homePage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Orders per period: the latest week shows the orders received, traded, dispatched by the platform
 * and grabbed, as the server counts them.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCountTest {

    @Before
    public void setUp() throws Exception {
        // signIn returns the driver's data; its partyid ties the extra refused order to the
        // signed-in driver.
        JSONObject data = SeedDriver.signIn();
        // This week: the two seeded orders (one of them dispatched by the platform) and one refused.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        // Every order's tradedate is set to 24 hours before now in the pattern the server stores.
        // Locale.US keeps the digits ASCII whatever the default locale is.
        for (JsonElement e : BackendServer.store("orders")) {
            e.getAsJsonObject().addProperty("tradedate", yesterday);
        }
        // Index 0 is the first seeded order; the ordertype 调度 makes it the one dispatched by the
        // platform.
        BackendServer.store("orders").get(0).getAsJsonObject().addProperty("ordertype", "调度");
        JsonObject refused = new JsonObject();
        refused.addProperty("topartyid", data.getString("partyid"));
        refused.addProperty("tradedate", yesterday);
        refused.addProperty("status", "主动拒单");
        BackendServer.store("orders").add(refused);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void showsThisWeeksOrders() throws Exception {
        OrderCountActivity page = Robolectric.buildActivity(OrderCountActivity.class).setup().get();
        AdapterView<?> gallery = (AdapterView<?>) page.findViewById(R.id.gyGallery);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, draining the main looper and sleeping 20 ms per round, until the
        // server's answer has installed an adapter.
        while (gallery.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Adapter adapter = gallery.getAdapter();
        // The last gallery position is the latest week. Calling getView with no parent renders it
        // on its own, so its text views can be read.
        View week = adapter.getView(adapter.getCount() - 1, null, null);
        // The expected values are the server's counts for the setUp data: three orders this week,
        // one of them 调度 and one refused with 主动拒单. The view ids do not map one to one onto these
        // labels.
        assertEquals("2", ((TextView) week.findViewById(R.id.tv_order_count_totalnumberorders)).getText().toString());
        assertEquals("3", ((TextView) week.findViewById(R.id.tv_order_count_totalrefusal)).getText().toString());
        assertEquals("1", ((TextView) week.findViewById(R.id.tv_count_order_activerefusal)).getText().toString());
        assertEquals("2", ((TextView) week.findViewById(R.id.tv_order_count_overtimereject)).getText().toString());
    }
}
