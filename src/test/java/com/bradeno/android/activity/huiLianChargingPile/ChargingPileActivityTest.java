/*
 * Robolectric tests of the charging map for a signed-in seeded driver whose simulated location is
 * in Hangzhou, with one charge order stored as 充电中 before each test. Private state is read through
 * reflection: the BaiduMap's overlay list, each marker's extraInfo bundle and the activity's order
 * dialog. Waits poll the main looper and, unlike the other tests' helpers, fail on timeout.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.google.gson.JsonParser;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * The charging map of a driver in Hangzhou: a marker for each station of the city, only the
 * cheapest once sorted by price, and the charge still running opens from the map's dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ChargingPileActivityTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        BDLocation here = new BDLocation();
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        here.setAddress("中国", "浙江省", "杭州市", "西湖区", "", "");
        // The simulated fix is set before location starts, so the map sees Hangzhou from its first
        // fix.
        LocationClient.setSimulatedLocation(here);
        LocationScheduler.startLocation();
        BackendServer.store("charge_orders").add(JsonParser.parseString("{\"orderNumber\":\"HL0002\",\"orderState\":\"充电中\","
                + "\"partyid\":\"10001\",\"connector\":{\"connectorid\":\"C01\"}}").getAsJsonObject());
    }

    @After
    public void tearDown() {
        // Clearing the simulated location keeps it from reaching later tests.
        LocationClient.setSimulatedLocation(null);
        BackendServer.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        boolean ok;
        // The last result is kept in ok, so the final assertion checks it rather than calling the
        // condition again.
        while (!(ok = done.call()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(true, ok);
    }


    private static String station(List<?> overlays, int i) throws Exception {
        // extraInfo is a private field of the SDK's Overlay, so it is read by reflection; its
        // entityId entry names the station a marker stands for.
        Field extra = com.baidu.mapapi.map.Overlay.class.getDeclaredField("extraInfo");
        extra.setAccessible(true);
        return ((android.os.Bundle) extra.get(overlays.get(i))).getString("entityId");
    }

    @Test
    public void stationsOfTheCityThenTheCheapest() throws Exception {
        ChargingPileActivity_ activity = Robolectric.buildActivity(ChargingPileActivity_.class).setup().get();
        Field field = BaiduMap.class.getDeclaredField("overlays");
        field.setAccessible(true);
        final List<?> overlays = (List<?>) field.get(activity.baiduMap);
        // Two markers are expected for the city's two stations, PS01 then PS02.
        waitFor(() -> overlays.size() == 2);
        assertEquals("PS01", station(overlays, 0));
        assertEquals("PS02", station(overlays, 1));

        activity.showSortPopup();
        Tap.on(activity.sortPopup.getContentView().findViewById(R.id.flLowestPrice));
        // After sorting by lowest price only PS02 is left, as the one cheapest station.
        waitFor(() -> overlays.size() == 1 && "PS02".equals(station(overlays, 0)));
        assertEquals("价格最低", activity.sortLabel.getText().toString());

        Field dialog = ChargingPileActivity.class.getDeclaredField("orderDialog");
        dialog.setAccessible(true);
        // The order dialog is expected to be showing given the charge order stored as 充电中 in
        // setUp; its positive button opens the charge screen.
        AlertDialog running = (AlertDialog) dialog.get(activity);
        assertEquals(true, running.isShowing());
        Tap.on(running.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargingStartActivity_.class.getName(), next.getComponent().getClassName());
        Tap.on(activity.findViewById(R.id.imgCharging)); // the running charge's icon opens it again
        assertEquals(ChargingStartActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stationDetailsShowTheFastPriceAndPileCountInTheirOwnFields() throws Exception {
        ChargingPileActivity_ activity = Robolectric.buildActivity(ChargingPileActivity_.class).setup().get();
        // The longitude and latitude strings are the simulated location's, in that order.
        activity.presenter.loadStationDetail("PS01", "120.15", "30.27", false);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvQuickCharge) != null);
        Dialog details = ShadowDialog.getLatestDialog();
        // The fast price 1.60 and the count 8 are read from separate views, so a value written
        // into the other field fails the check.
        assertEquals("1.60", ((TextView) details.findViewById(R.id.tvChargingPriceQuickCharge)).getText().toString());
        assertEquals("8", ((TextView) details.findViewById(R.id.tvQuickCharge)).getText().toString());
    }
}
