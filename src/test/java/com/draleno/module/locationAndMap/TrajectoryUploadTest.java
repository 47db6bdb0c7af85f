/*
 * Seeds three LocationRecords into a TrajectoryDatabase, installs it as
 * LocationClients.trajectoryDatabase, and runs TrajectoryUploadTask.uploadPending against
 * BackendServer. The upload finishes on other threads, so the test polls database.count, idling
 * the main looper, for up to five seconds. It then checks that the phone's rows are gone and that
 * the server's trajectories store holds all three. setUp clears the shared database field so the
 * task can't pick up one left by another test.
 */
package com.draleno.module.locationAndMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.locationAndMap.client.LocationClients;
import com.draleno.module.locationAndMap.ui.callback.TrajectoryDatabase;
import com.draleno.module.locationAndMap.ui.callback.TrajectoryUploadTask;
import com.draleno.module.locationAndMap.util.LocationRecord;
import com.draleno.module.rpc.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The trajectory upload as the order screens run it (TrajectoryUploadTask.uploadPending): the
 * stored points go to the server in one batch and are deleted from the phone once it accepts them.
 */
@RunWith(RobolectricTestRunner.class)
public class TrajectoryUploadTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (AppContext.getContext() == null) {
            AppContext.init(app);
        }
        AppPreferences.clear();
        AppPreferences.putString("partyid", "10001");
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        // The static field is reset before each test; the test installs its own database only
        // after seeding it.
        LocationClients.trajectoryDatabase = null;
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void storedPointsAreUploadedOnceAndRemoved() throws Exception {
        TrajectoryDatabase database = new TrajectoryDatabase();
        for (int i = 0; i < 3; i++) {
            LocationRecord record = new LocationRecord();
            // The loop index is appended so each record differs; for example, i = 2 gives 30.272
            // and 120.152.
            record.setLatitude("30.27" + i);
            record.setLongitude("120.15" + i);
            record.setMode("61");
            record.setSpeed("10");
            // Each record's time is one minute after the previous one.
            record.setDatetime("2026-12-14 08:0" + i + ":00");
            record.setPartyId("10001");
            database.save(record);
        }
        // Installed only after all rows are saved, so the upload sees all three at once.
        LocationClients.trajectoryDatabase = database;

        TrajectoryUploadTask.uploadPending(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 5000;
        // Polls the phone's count rather than the server store, since the rows are removed only
        // once the server has accepted them.
        while (database.count() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // All rows are gone from the phone.
        assertEquals(0, database.count());
        // Three entries: every stored point arrived, and none arrived twice.
        assertEquals(3, BackendServer.store("trajectories").size());
        // The party id saved with each record is sent with it.
        assertEquals("10001", BackendServer.store("trajectories").get(0).getAsJsonObject().get("partyid").getAsString());
    }
}
