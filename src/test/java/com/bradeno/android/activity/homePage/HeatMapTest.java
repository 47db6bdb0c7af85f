/*
 * Signs a driver in against the backend stub and fixes the location client at a simulated GPS
 * position. It then starts the heat-map screen and reads its private mHeatMap by reflection once
 * that object has been built. The test requires exactly one heat point, lying at the simulated
 * coordinates. tearDown clears the simulated location and stops the stub, so the next test
 * inherits neither.
 */
package com.bradeno.android.activity.homePage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.HeatMap;
import com.bradeno.android.activity.SeedDriver;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The heat map (ThermodynamicDiagram) centres on the driver and draws the origins of the goods
 * sources that lie in the map's view: at zoom 12 on 西湖 the 余杭 origin is outside it.
 */
@RunWith(RobolectricTestRunner.class)
public class HeatMapTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        LocationClient.setSimulatedLocation(null);
        BackendServer.stop();
    }

    @Test
    public void drawsTheOriginsInView() throws Exception {
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setLatitude(30.27);
        here.setLongitude(120.13);
        LocationClient.setSimulatedLocation(here);
        ThermodynamicDiagram screen = Robolectric.buildActivity(ThermodynamicDiagram.class).setup().get();
        // getDeclaredField only sees fields declared on ThermodynamicDiagram itself, so mHeatMap
        // must stay declared there under this name for the lookup to work.
        Field heat = ThermodynamicDiagram.class.getDeclaredField("mHeatMap");
        heat.setAccessible(true);
        // The map is built asynchronously, so this polls for up to 10 s, advancing the main looper
        // 100 ms per round and sleeping 20 ms for background threads. If the deadline passes with
        // the field still null, the data checks below fail.
        long end = System.currentTimeMillis() + 10000;
        while (heat.get(screen) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // One more second of idling lets any update queued just after the map object appeared run
        // before its data is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HeatMap map = (HeatMap) heat.get(screen);
        assertEquals(1, map.getData().size());
        assertEquals(30.27, map.getData().get(0).latitude, 1e-9);
        assertEquals(120.13, map.getData().get(0).longitude, 1e-9);
    }
}
