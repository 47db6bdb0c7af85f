package com.bradeno.android.activity.exploration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

/**
 * The car-insurance city picker (SelectAutoInsuranceCity) lists the server's open cities and hands
 * the tapped one back with result code 5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class AutoInsuranceCityPickTest {

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void tappedCityIsReturned() throws Exception {
        SelectAutoInsuranceCity activity = Robolectric.buildActivity(SelectAutoInsuranceCity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gvListCities);
        long end = System.currentTimeMillis() + 15000;
        while (grid.getAdapter().getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals(2, grid.getAdapter().getCount());
        Tap.item(grid, 1);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(5, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        assertEquals("宁波市", data.getStringExtra("AutoInsuranceCity"));
        assertEquals("330200", data.getStringExtra("AutoInsuranceCityCode"));
    }

    @Test
    public void cityNotOpenIsLabelled() throws Exception {
        AppPreferences.putString("city", "温州市");
        SelectAutoInsuranceCity activity = Robolectric.buildActivity(SelectAutoInsuranceCity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gvListCities);
        assertTrue(MainLooper.await(15000, 200, () -> grid.getAdapter().getCount() == 2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNotOpenCity).getVisibility());
    }
}
