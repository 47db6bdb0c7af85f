/*
 * Keeps two shared location clients from LocationClients running according to four stored "10
 * seconds" preference switches. createClients builds both clients lazily and must run before the
 * others touch them; startTrackingIfEnabled and refreshLocation call it, while
 * restartTrackingIfEnabled does not. The main client is always started or asked for a fresh fix.
 * The backup client runs only while at least one switch holds a non-empty string.
 * stopLocationForMode stops it once the switches of every other mode are empty.
 */
package com.draleno.module.locationAndMap.control;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.locationAndMap.client.LocationClients;
import com.draleno.module.locationAndMap.positioning.MinutePositioningMonitor;
import com.draleno.module.locationAndMap.positioning.SecondsPositioningMonitor;
import com.draleno.module.locationAndMap.util.GpsUtils;

public class LocationScheduler {

    /**
     * Creates the two clients once: the main one reports the position every minute, the backup one
     * records the trajectory every 10 seconds while a 10-second switch is on.
     */
    private static synchronized void createClients(Context context) {
        // Each client is created only when its slot is null, so repeated calls never register a
        // second listener. The method is synchronized so two threads cannot both see null and
        // create two clients.
        if (LocationClients.mainClient == null) {
            LocationClients.mainClient = new LocationClient(context);
            LocationClients.mainClient.setLocOption(GpsUtils.createHighAccuracyOption(60 * 1000));
            LocationClients.mainClient.registerLocationListener(new MinutePositioningMonitor(context));
        }
        if (LocationClients.backupClient == null) {
            LocationClients.backupClient = new LocationClient(context);
            LocationClients.backupClient.setLocOption(GpsUtils.createHighAccuracyOption(10 * 1000));
            LocationClients.backupClient.registerLocationListener(new SecondsPositioningMonitor(context));
        }
    }

    /**
     * Same as startTrackingIfEnabled; it takes no mode.
     */
    public static void startLocation() {
        startTrackingIfEnabled();
    }

    /**
     * Only delegates to stopLocationForMode; no state is stored.
     */
    public static void setMode(int mode) {
        stopLocationForMode(mode);
    }

    /**
     * Uses the application-wide context from AppContext, so it can be called before any Activity
     * exists.
     */
    public static void startTrackingIfEnabled() {
        createClients(AppContext.getContext());
        GpsUtils.startMainClient();

        // Any one of the four switches being non-empty is enough. Despite its name, usePrimary
        // decides only whether the backup client is started; the main client was already started
        // above.
        boolean usePrimary = !TextUtils.isEmpty(AppPreferences.getString("Open10Seconds", ""))
                || !TextUtils.isEmpty(AppPreferences.getString("bigCustomerOpen10Seconds", ""))
                || !TextUtils.isEmpty(AppPreferences.getString("ShuttleBusOpen10Seconds", ""))
                || !TextUtils.isEmpty(AppPreferences.getString("inlandWaybillOpen10Seconds", ""));
        if (usePrimary) {
            GpsUtils.startBackupClient();
        }
    }

    /**
     * Stops the backup client when none of the other modes still needs it.
     */
    public static void stopLocationForMode(int mode) {
        // Any mode outside 1 to 4 leaves shouldStop false, so the backup client is never stopped
        // for it.
        boolean shouldStop = false;

        // Each mode checks the three other switches and ignores its own: 1 pairs with
        // Open10Seconds, 2 with bigCustomer, 3 with ShuttleBus and 4 with inlandWaybill. Example:
        // mode 2 while ShuttleBusOpen10Seconds is set gives shouldStop false, so tracking
        // continues.
        if (mode == 1) {
            shouldStop = TextUtils.isEmpty(AppPreferences.getString("bigCustomerOpen10Seconds", ""))
                    && TextUtils.isEmpty(AppPreferences.getString("ShuttleBusOpen10Seconds", ""))
                    && TextUtils.isEmpty(AppPreferences.getString("inlandWaybillOpen10Seconds", ""));
        } else if (mode == 2) {
            shouldStop = TextUtils.isEmpty(AppPreferences.getString("Open10Seconds", ""))
                    && TextUtils.isEmpty(AppPreferences.getString("ShuttleBusOpen10Seconds", ""))
                    && TextUtils.isEmpty(AppPreferences.getString("inlandWaybillOpen10Seconds", ""));
        } else if (mode == 3) {
            shouldStop = TextUtils.isEmpty(AppPreferences.getString("bigCustomerOpen10Seconds", ""))
                    && TextUtils.isEmpty(AppPreferences.getString("Open10Seconds", ""))
                    && TextUtils.isEmpty(AppPreferences.getString("inlandWaybillOpen10Seconds", ""));
        } else if (mode == 4) {
            shouldStop = TextUtils.isEmpty(AppPreferences.getString("bigCustomerOpen10Seconds", ""))
                    && TextUtils.isEmpty(AppPreferences.getString("Open10Seconds", ""))
                    && TextUtils.isEmpty(AppPreferences.getString("ShuttleBusOpen10Seconds", ""));
        }

        // Stopping is skipped when the client was never created or is not running, so calling this
        // early is harmless.
        if (LocationClients.backupClient != null && LocationClients.backupClient.isStarted()) {
            if (shouldStop) {
                LocationClients.backupClient.stop();
            }
        }
    }

    /**
     * Unlike startTrackingIfEnabled, it asks an already running client for an immediate fix
     * instead of only starting it.
     */
    public static void refreshLocation(Context context) {
        boolean usePrimary;
        createClients(context.getApplicationContext());
        // createClients fills both slots, so this return is reached only if another thread clears
        // them in between.
        if (LocationClients.mainClient == null || LocationClients.backupClient == null) {
            return;
        }

        if (!LocationClients.mainClient.isStarted()) {
            GpsUtils.startMainClient();
        } else {
            if (LocationClients.mainClient != null) {
                LocationClients.mainClient.requestLocation();
            }
        }

        // These are the same four switches as in startTrackingIfEnabled; the backup client gets an
        // immediate request only while one of them is set.
        usePrimary = !TextUtils.isEmpty(AppPreferences.getString("Open10Seconds", ""))
                || !TextUtils.isEmpty(AppPreferences.getString("bigCustomerOpen10Seconds", ""))
                || !TextUtils.isEmpty(AppPreferences.getString("ShuttleBusOpen10Seconds", ""))
                || !TextUtils.isEmpty(AppPreferences.getString("inlandWaybillOpen10Seconds", ""));
        if (usePrimary) {
            if (!LocationClients.backupClient.isStarted()) {
                GpsUtils.startBackupClient();
            } else {
                LocationClients.backupClient.requestLocation();
            }
        }
    }

    /**
     * This does nothing until createClients has run, so it never creates a client.
     */
    public static void requestSecondaryLocation() {
        if (LocationClients.backupClient != null) {
            if (!LocationClients.backupClient.isStarted()) {
                GpsUtils.startBackupClient();
            } else {
                LocationClients.backupClient.requestLocation();
            }
        }
    }

    /**
     * Like requestSecondaryLocation, but for the minute-interval main client.
     */
    public static void requestPrimaryLocation() {
        if (LocationClients.mainClient != null) {
            if (!LocationClients.mainClient.isStarted()) {
                GpsUtils.startMainClient();
            } else {
                LocationClients.mainClient.requestLocation();
            }
        }
    }

    /**
     * Expects createClients to have run already, since backupClient is dereferenced without a null
     * check.
     */
    public static void restartTrackingIfEnabled() {
        boolean usePrimary = !TextUtils.isEmpty(AppPreferences.getString("Open10Seconds", ""))
                || !TextUtils.isEmpty(AppPreferences.getString("bigCustomerOpen10Seconds", ""))
                || !TextUtils.isEmpty(AppPreferences.getString("ShuttleBusOpen10Seconds", ""))
                || !TextUtils.isEmpty(AppPreferences.getString("inlandWaybillOpen10Seconds", ""));
        if (usePrimary) {
            if (!LocationClients.backupClient.isStarted()) {
                GpsUtils.startBackupClient();
            } else {
                LocationClients.backupClient.requestLocation();
            }
        }
    }
}
