/*
 * Checks the part-load path from list to grab against the seeded BackendServer. The test stores a
 * driver position in AppPreferences and hosts the list fragment. It taps the single open merge
 * trade and builds its detail from the started intent. It then compares the shown distance with
 * one computed here from the offer's first subtrade, and confirms the grab. waitFor carries every
 * asynchronous step by pumping the main looper until a condition is met.
 */
package com.bradeno.android.activity.outofservicetrain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.dispatch.SupplyBombFrameActivity_;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.locationAndMap.util.GeoMath;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * An open part-load offer of the out-of-order list (OutOfOrderLessListFragment) opens its detail,
 * which shows how far its loading point is from the driver, and its grab, confirmed there, makes
 * the driver its carrier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OutOfOrderLessOfferTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Checks the condition before each step, so a condition that is already true costs no idling.
     * After fifteen seconds it returns without failing, leaving the caller's next assertion to
     * report the timeout. An exception from the condition propagates.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    @Test
    public void offerDetailOpensAndGrabIsAccepted() throws Exception {
        JsonObject offer = BackendServer.find("merge_trades", "mergetradenumber", "MT0003");
        // the driver's last position, saved as the tracking listener saves a fix
        AppPreferences.putString("latitude", "30.27");
        // The position must be stored before the fragment loads, because the detail measures its
        // distance from these values.
        AppPreferences.putString("longitude", "120.12");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OutOfOrderLessListFragment fragment = new OutOfOrderLessListFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> !fragment.orders.isEmpty());
        // Exactly one open part-load offer, MT0003, is expected from the seed.
        assertEquals(1, fragment.orders.size());

        ListView list = fragment.listView;
        // Picks the first data row past any headers, as in the full-truck list.
        Tap.on(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
        final OutOfOrderQuantityLess detail = Robolectric.buildActivity(OutOfOrderQuantityLess.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("货源详情", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        final TextView income = (TextView) detail.findViewById(R.id.tv_out_of_order_income_less_money);
        waitFor(() -> income.length() > 0);
        // Unlike the full-truck screen, this detail uses the full-width ￥ sign and keeps one
        // decimal.
        assertEquals("￥380.0", income.getText().toString());
        JsonObject loading = offer.getAsJsonArray("subtrades").get(0).getAsJsonObject();
        // Arguments go longitude first, loading point then driver. The result is divided by 1000
        // so it can be compared in kilometres.
        double km = GeoMath.haversineDistance(loading.get("fromlng").getAsDouble(), loading.get("fromlat").getAsDouble(), 120.12, 30.27) / 1000;
        String distance = ((TextView) detail.findViewById(R.id.tv_out_of_order_less_distance)).getText().toString();
        // Only the text before the full-width comma is compared, rounded to one decimal the way
        // the label formats it. If the label has no such comma, indexOf returns -1 and substring
        // throws.
        assertEquals(String.format("距您 %.1f 公里", km), distance.substring(0, distance.indexOf("，")));
        Tap.on(detail.findViewById(R.id.btn_out_of_order_less_commit));
        // The first tap only opens the confirmation; the positive button sends the grab.
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(SupplyBombFrameActivity_.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The grab is checked on the server's copy of the offer, whose partyid becomes the
        // driver's id.
        assertEquals("10001", BackendServer.str(offer, "partyid"));
    }
}
