/*
 * Signs in, opens the city list and polls until at least three open cities have arrived from the
 * stub. It then taps the third, 宁波市, and waits until the page finishes. The binding is checked on
 * both sides: the stub's user record and the BindCity preference must both hold 宁波. The next
 * started screen must be the cargo fields. Both waits share one 10 s deadline.
 */
package com.bradeno.android.activity.homePage.selectcity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.homePage.GoodFieldActivity_;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.permission.PermissionConstants;
import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.Tap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Binding the service city: the city picked from the open cities list is stored on the server for
 * the driver, and a first binding goes on to the cargo fields.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCityTest {

    /**
     * Party id of the signed-in driver, used to find the driver's record in the stub's users
     * store.
     */
    private String partyId;

    @Before
    public void setUp() throws Exception {
        partyId = SeedDriver.signIn().getString("partyid");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.PERMISSIONS);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void bindsPickedCity() throws Exception {
        // HomePage opens the city list for a driver with no bound city; the open cities come from the server.
        SelectCityHomeActivity_ page = Robolectric.buildActivity(SelectCityHomeActivity_.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // Polls until the server's answer has filled cityList with at least three entries.
        while (page.cityList.size() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The list shows 宁波市, while the binding checked below stores 宁波.
        assertEquals("宁波市", page.cityList.get(2).getCityName());
        // ListView position 2 matches cityList index 2 only while the list has no header rows.
        Tap.item((ListView) page.findViewById(R.id.xl_select_city_list), 2);
        // This wait reuses the earlier deadline, so both waits together take at most about 10 s.
        while (!page.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("宁波", BackendServer.find("users", "partyid", partyId).get("cityname").getAsString());
        assertEquals("宁波", AppPreferences.getString("BindCity", ""));
        // A first binding goes on to the cargo fields screen.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodFieldActivity_.class.getName(), next.getComponent().getClassName());
    }
}
