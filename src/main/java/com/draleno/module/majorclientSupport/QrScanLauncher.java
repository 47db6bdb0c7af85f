/*
 * Starts whatever activity answers the scan action, asking for a result when the context is an
 * activity.
 */
package com.draleno.module.majorclientSupport;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the QR scanner for a result (request code 100, which the screens' onActivityResult
 * reads). The scanner is a camera app; without one nothing opens.
 */
public class QrScanLauncher {

    public static final int REQUEST_CODE = 100;
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";

    public static void startQrScan(Context context) {
        try {
            Intent intent = new Intent(ACTION_SCAN);
            // Only an activity can receive a result; any other context starts the scanner in a new
            // task and gets no result back.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as startQrScan.
     */
    public static void startQRCodeScan(Context context) {
        startQrScan(context);
    }

    public static void startCameraScan(Context context) {
        startQrScan(context);
    }
}
