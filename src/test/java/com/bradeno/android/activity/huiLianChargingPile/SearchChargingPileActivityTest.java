/*
 * Types a station name into the search field and waits until the activity's stations list has been
 * filled from the backend. It then picks the first row and reads back the result that the screen
 * sets for its caller. Only one seeded station matches 滨江.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * Searching charging stations by name lists the matching ones, and picking one returns its address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class SearchChargingPileActivityTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void searchAndPickStation() throws Exception {
        SearchChargingPileActivity_ activity = Robolectric.buildActivity(SearchChargingPileActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.etSearchChargingStation)).setText("滨江");
        long end = System.currentTimeMillis() + 10000;
        // Results arrive asynchronously after the text change, so the loop idles the looper until
        // stations is non-empty or ten seconds have passed.
        while (activity.stations.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, activity.stations.size());
        assertEquals("滨江充电站", activity.stations.get(0).getPowerStationName());

        ListView list = (ListView) activity.findViewById(R.id.listView);
        Tap.item(list, 0);
        // Picking the row sets the activity's own resultCode and an address extra with 120.21
        // before 30.20, separated by a comma.
        assertEquals(SearchChargingPileActivity.resultCode, shadowOf(activity).getResultCode());
        assertEquals("120.21,30.20", shadowOf(activity).getResultIntent().getStringExtra("address"));
    }
}
