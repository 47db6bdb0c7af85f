package com.draleno.module.locationAndMap.control;

import android.content.Context;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.locationAndMap.client.LocationClients;
import com.draleno.module.locationAndMap.util.GpsUtils;

public class LocationScheduler {

    public static void startTrackingIfEnabled() {
        GpsUtils.startMainClient();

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
        boolean shouldStop = false;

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

        if (LocationClients.backupClient != null && LocationClients.backupClient.isStarted()) {
            if (shouldStop) {
                LocationClients.backupClient.stop();
            }
        }
    }

    public static void refreshLocation(Context context) {
        boolean usePrimary;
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

    public static void requestSecondaryLocation() {
        if (LocationClients.backupClient != null) {
            if (!LocationClients.backupClient.isStarted()) {
                GpsUtils.startBackupClient();
            } else {
                LocationClients.backupClient.requestLocation();
            }
        }
    }

    public static void requestPrimaryLocation() {
        if (LocationClients.mainClient != null) {
            if (!LocationClients.mainClient.isStarted()) {
                GpsUtils.startMainClient();
            } else {
                LocationClients.mainClient.requestLocation();
            }
        }
    }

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
