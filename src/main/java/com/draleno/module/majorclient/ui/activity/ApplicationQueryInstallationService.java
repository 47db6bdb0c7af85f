/*
 * Runs the package-manager query on the IntentService worker thread, so it does not block the main
 * thread; start intents are handled one at a time and the service stops itself when none remain.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Looks up the apps installed on the phone (the home page starts it on create). The code names no
 * server for the list, so it is only counted in the log.
 */
public class ApplicationQueryInstallationService extends IntentService {

    private static final Logger LOG = LoggerFactory.getLogger("ApplicationQueryInstallationService");

    public ApplicationQueryInstallationService() {
        super("ApplicationQueryInstallationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Flags 0 asks for basic package info only.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        LOG.info("installed apps: {}", packages.size());
    }
}
