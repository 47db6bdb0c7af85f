/*
 * Starts tracking through LocationScheduler, with each fix read from the stub.location system
 * property. It then checks what lands in preferences and in the server's location_updates store.
 * waitForReports polls that store, idling the main looper, until a count is reached or five
 * seconds pass. It returns the count either way, so it also shows that no extra report arrived.
 * setUp and tearDown pair the property, the server and the two LocationClients, which are stopped
 * after each test.
 */
package com.draleno.module.locationAndMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.locationAndMap.client.LocationClients;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.rpc.ApiClient;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Tracking as the home page starts it: the position from the location stand-in's setting reaches
 * the minute monitor, is saved, and is reported to the server once; a second fix within the
 * 10-minute interval (a 10-second switch is on) is not reported again.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationUploadTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext holds a static context, so it is initialised only when no earlier test set
        // it.
        if (AppContext.getContext() == null) {
            AppContext.init(app);
        }
        // Cleared first, so only the values set below are present.
        AppPreferences.clear();
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        AppPreferences.putString("partyid", "10001");
        AppPreferences.putString("Open10Seconds", "1");
        // Latitude and longitude, comma separated, read whenever a fix is requested.
        System.setProperty("stub.location", "30.2741,120.1551");
    }

    @After
    public void tearDown() {
        // Removed so later tests don't get this position.
        System.clearProperty("stub.location");
        // Both clients are stopped only when tracking was started and created them.
        if (LocationClients.mainClient != null) {
            LocationClients.mainClient.stop();
            LocationClients.backupClient.stop();
        }
        BackendServer.stop();
    }

    /**
     * Returns the count even after a timeout, so asking for 2 and getting 1 shows that no second
     * report came within five seconds.
     */
    private static int waitForReports(int expected) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (BackendServer.store("location_updates").size() < expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return BackendServer.store("location_updates").size();
    }

    @Test
    public void locationChangeIsSavedAndReportedOncePerInterval() throws Exception {
        // Starts tracking; the first fix must be reported.
        LocationScheduler.refreshLocation(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one report, sent under the stored partyid.
        assertEquals(1, waitForReports(1));
        JsonObject report = BackendServer.store("location_updates").get(0).getAsJsonObject();
        assertEquals("10001", report.get("partyid").getAsString());
        // The fix's mode is saved as 61, next to its location time and upload time.
        assertEquals("61", AppPreferences.getString("mode", ""));
        assertFalse(AppPreferences.getString("locationTime", "").isEmpty());
        assertFalse(AppPreferences.getString("uploadCoordinateTime", "").isEmpty());

        // A new position, so the second fix differs from the first.
        System.setProperty("stub.location", "30.2800,120.1600");
        String firstTime = AppPreferences.getString("locationTime", "");
        // Waiting over a second lets the second fix get a different locationTime.
        Thread.sleep(1100);
        // Requests a fix from the primary client only, still inside the reporting interval.
        LocationScheduler.requestPrimaryLocation();
        shadowOf(Looper.getMainLooper()).idle();
        // The second fix was saved.
        assertFalse(firstTime.equals(AppPreferences.getString("locationTime", "")));
        // Still one report after waiting up to five seconds for a second.
        assertEquals(1, waitForReports(2));
    }
}
