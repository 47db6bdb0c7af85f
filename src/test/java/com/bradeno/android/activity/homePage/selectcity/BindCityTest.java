package com.bradeno.android.activity.homePage.selectcity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.homePage.GoodFieldActivity_;
import com.draleno.module.common.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Binding the service city: the picked city is stored on the server for the driver, and a first
 * binding goes on to the cargo fields.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCityTest {

    private String partyId;

    @Before
    public void setUp() throws Exception {
        partyId = SeedDriver.signIn().getString("partyid");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void bindsPickedCity() throws Exception {
        SearchCityActivity page = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        page.onCitySelected("宁波市");
        long end = System.currentTimeMillis() + 10000;
        while (!page.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("宁波", BackendServer.find("users", "partyid", partyId).get("cityname").getAsString());
        assertEquals("宁波", AppPreferences.getString("BindCity", ""));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodFieldActivity_.class.getName(), next.getComponent().getClassName());
    }
}
