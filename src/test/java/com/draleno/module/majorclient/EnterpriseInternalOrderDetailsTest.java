/*
 * Opens the internal order detail screen directly, with ET0001 in its intent, and checks the texts
 * it fills from the backend server. Each test polls the main looper for up to ten seconds until a
 * watched field has text, because the answer arrives asynchronously, and then compares the
 * formatted values. The second test blanks requirecarlong on the server record before the screen
 * loads. It checks the placeholder for a missing length while the freight still renders.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.draleno.module.majorclient.ui.activity.NeiBuDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Job: the detail of an internal order shows its number, the required truck length in metres and
 * the freight of a driver paid by the trip.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseInternalOrderDetailsTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn("13800000003", "e14fcd72fc01736928c70c08a0328de5");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void detailShowsTheOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeiBuDetailsActivity.class)
                .putExtra(NeiBuDetailsActivity.tradeNumberKey, "ET0001");
        NeiBuDetailsActivity activity = Robolectric.buildActivity(NeiBuDetailsActivity.class, intent).setup().get();
        TextView number = (TextView) activity.findViewById(R.id.tvOrderNo);
        long end = System.currentTimeMillis() + 10000;
        // An empty order number means the answer hasn't been applied yet. Once it has text, the
        // other fields are read without further waiting, so they must be filled in the same step.
        while (number.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("订单号: ET0001", number.getText().toString());
        // The seeded length is shown with the 米 suffix.
        assertEquals("4.2米", ((TextView) activity.findViewById(R.id.tvRequiredLength)).getText().toString());
        // The freight is shown with a ¥ sign and one decimal place, e.g. a seeded 100 becomes
        // ¥100.0.
        assertEquals("¥100.0", ((TextView) activity.findViewById(R.id.tvTotalFreight)).getText().toString());
    }

    @Test
    public void detailWithoutARequiredLengthStillShowsTheFreight() throws Exception {
        // This must run before the screen is built, because the detail is fetched during setup.
        BackendServer.find("et_trades", "tradenumber", "ET0001").addProperty("requirecarlong", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeiBuDetailsActivity.class)
                .putExtra(NeiBuDetailsActivity.tradeNumberKey, "ET0001");
        NeiBuDetailsActivity activity = Robolectric.buildActivity(NeiBuDetailsActivity.class, intent).setup().get();
        TextView freight = (TextView) activity.findViewById(R.id.tvTotalFreight);
        long end = System.currentTimeMillis() + 10000;
        // The freight field is watched here because the length field gets placeholder text, so the
        // wait doesn't hinge on the value under test.
        while (freight.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("¥100.0", freight.getText().toString());
        assertEquals("未填写", ((TextView) activity.findViewById(R.id.tvRequiredLength)).getText().toString());
    }
}
