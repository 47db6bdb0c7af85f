/*
 * Runs DriverStateDetectionActivity with every phone-side check arranged to pass: location and
 * call permissions granted, GPS on and a bound city. The stored user is set up as a gold driver
 * with payment-back opened but off duty. The screen works through its checks in turn, so the test
 * advances the main looper until the state text reads "检测结束". It then reads the abnormal list
 * through its header wrapper and expects exactly the off-duty row.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.ixlaria.goodstaxi.R;
import com.bradeno.android.adapter.DriverStateAbnormalAdapter;
import com.draleno.module.common.AppPreferences;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.BackendServer;

/**
 * The self-check runs its items one after another and ends with the list of what is wrong: with
 * the phone in order and the server knowing the driver off duty, that is the one problem found.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfCheckTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void selfCheckFindsDriverOffDuty() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched on through the shadow LocationManager so the location item has nothing
        // to report.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppPreferences.putString("BindCity", "杭州市");
        JsonObject user = BackendServer.find("users", "partyid", "10001");
        // These three fields on the server record feed the driver-side items; only "action" holds
        // the value the list is expected to flag.
        user.addProperty("golddriverstatus", "1");
        user.addProperty("paymentback", "已开通");
        user.addProperty("action", "下班");

        DriverStateDetectionActivity screen = Robolectric.buildActivity(DriverStateDetectionActivity.class).setup().get();
        TextView state = (TextView) screen.findViewById(R.id.tv_driver_state_detection_state);
        // The limit here is twenty seconds because the items run one after another. Each idleFor
        // moves the clock 200 ms, so delayed steps come due.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !"检测结束".equals(state.getText().toString())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals("检测结束", state.getText().toString());

        ListView list = (ListView) screen.findViewById(R.id.lv_driver_state_detection_abnormal);
        // A ListView wraps its adapter in a HeaderViewListAdapter when it has headers or footers,
        // and getWrappedAdapter returns the one the screen set.
        ListAdapter shown = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(DriverStateAbnormalAdapter.class, shown.getClass());
        assertEquals(1, shown.getCount());
        // With a null convertView, getView inflates a fresh row, so the text comes straight from
        // the adapter's data.
        View row = shown.getView(0, null, list);
        assertEquals("司机当前状态为下班状态",
                ((TextView) row.findViewById(R.id.tv_item_driver_state_abnormal_detection_name)).getText().toString());
    }
}
