/*
 * Drives a checkLoginMessage push through PushBusinessImpl while HomePage is in front, and watches
 * which activity the home screen starts. Stored preferences supply the session and the device's
 * own imei. The assertions expect the push content to be compared against that imei. The backend
 * server runs on a free port so any calls the logout makes get answered, and it is stopped after
 * the test.
 */
package com.bradeno.common.push2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.registerLogin.LoginActivity;
import com.bradeno.android.core.ChApplication;
import com.bradeno.common.pushcenter.PushBusinessImpl;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * A login check pushed for the driver's account (checkLoginMessage) carries the device that logged
 * in: the own device leaves the driver at home, another device returns him to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class PushForcedLogoutReturnsToLoginTest {

    @After
    public void tearDown() {
        // Each test starts its own server, so it must be stopped here or the next start would find
        // it still running.
        BackendServer.stop();
    }

    @Test
    public void loginOnAnotherDeviceReturnsToLogin() throws Exception {
        // Port 0 lets the server pick any free port; start returns that port, and the client's
        // base URL is pointed at it.
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        AppPreferences.putString("app_stoken", "token-1");
        AppPreferences.putString("partyid", "10001");
        AppPreferences.putString("operatorid", "20001");
        // The first push must carry exactly this value to count as the own device.
        AppPreferences.putString("imei", "imei-own");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        // Drops the starts made while HomePage was set up, so the checks below see only what the
        // pushes start.
        shadowOf(home).clearNextStartedActivities();
        PushBusinessImpl store = new PushBusinessImpl();

        store.onPushReceived("{\"messagetype\":\"checkLoginMessage\",\"notifytitle\":\"t\",\"notifycontent\":\"imei-own\"}");
        // Runs whatever the push handling posted to the main looper before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // Own device: nothing is started.
        assertNull(shadowOf(home).getNextStartedActivity());

        store.onPushReceived("{\"messagetype\":\"checkLoginMessage\",\"notifytitle\":\"t\",\"notifycontent\":\"imei-other\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The second push names another device, so the next start must be the login screen.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The login screen must also receive a login_info extra.
        assertNotNull(started.getStringExtra("login_info"));
        // The forced logout is expected to leave free_landing set to 2.
        assertEquals("2", AppPreferences.getString("free_landing", ""));
    }
}
