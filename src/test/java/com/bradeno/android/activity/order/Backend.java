/*
 * Shared start for the order tests. startSignedIn signs in, writes a current location into
 * preferences and enables location permissions and the GPS provider. open marks a service list as
 * offered in the bound city. waitFor polls the main looper. Tests call startSignedIn in setUp
 * before building any screen.
 */
package com.bradeno.android.activity.order;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.DateUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.BackendServer;

/** Starts stubs/server, signs the seed driver in and gives him a fresh GPS fix (the order tests' common start). */
final class Backend {

    private Backend() {
    }

    static void startSignedIn() throws Exception {
        SeedDriver.signIn();
        AppPreferences.putString("latitude", "30.27");
        AppPreferences.putString("longitude", "120.13");
        AppPreferences.putString("mode", "61");
        // locationTime is the current time from DateUtils, so the stored fix is as new as the test
        // run.
        AppPreferences.putString("locationTime", DateUtils.getNowDateTime());
        // Grants both location permissions and turns the GPS provider on, so location checks in
        // the screens pass without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Opens a service in the driver's bound city as the preload hands it over ("partloadlist" 零担, "openRrgularList" 班车). */
    static void open(String cities) {
        // The bound city matches the areaname in the list written next, which is what marks the
        // service as open there.
        AppPreferences.putString("BindCity", "杭州市");
        AppPreferences.putString(cities, "[{\"areaname\":\"杭州市\"}]");
    }

    /**
     * Waits up to 15 s. Each round steps the main looper's clock by 200 ms so delayed posts run,
     * then sleeps 20 ms. The condition is checked first.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }
}
