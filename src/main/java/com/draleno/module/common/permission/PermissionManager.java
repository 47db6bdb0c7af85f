/*
 * Runs runtime permission requests built with a fluent chain. request checks which permissions are
 * still missing, answers at once if none are, and otherwise registers itself under a fresh request
 * code in a shared static table before asking Android. The activity must pass its result to
 * onRequestPermissionsResult, which takes the matching request out of the table and calls
 * onGranted or onDenied. The static last reference lets requestAgain repeat a screen's previous
 * request.
 */
package com.draleno.module.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks Android for runtime permissions and reports the answer:
 * {@code PermissionManager.with(activity).permission(...).callback(cb).request()}. The activity
 * passes its onRequestPermissionsResult on to {@link #onRequestPermissionsResult}.
 */
public class PermissionManager {

    /**
     * Codes run from 0x5100 to 0x51ff. After 0x51ff is handed out, the counter becomes 0x5200,
     * which is past the limit, so it resets to 0x5100; at most 256 codes are in use at once.
     */
    private static final int BASE_REQUEST_CODE = 0x5100;
    /**
     * Holds each request, and so its activity, until its result arrives. put replaces any entry
     * that already has the same code.
     */
    private static final SparseArray<PermissionManager> pending = new SparseArray<>();
    private static int nextRequestCode = BASE_REQUEST_CODE;
    /**
     * The most recent request from any screen, read by requestAgain.
     */
    private static PermissionManager last;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private PermissionCallback callback;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public PermissionManager permissions(String... permissions) {
        return permission(permissions);
    }

    public PermissionManager callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Answers at once when everything is granted already, else asks Android. */
    public void request() {
        // Recorded before the check, so even a request that is answered at once is the one
        // requestAgain repeats.
        last = this;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are sent to Android, so the result arrays cover
            // just those.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing, including an empty permission list, onGranted runs
        // synchronously and no request code is used.
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        int requestCode;
        // The lock keeps counter and table updates consistent when requests start on different
        // threads.
        synchronized (pending) {
            requestCode = nextRequestCode++;
            if (nextRequestCode > BASE_REQUEST_CODE + 0xff) {
                nextRequestCode = BASE_REQUEST_CODE;
            }
            pending.put(requestCode, this);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /** Asks again what the last request asked, with its callback. */
    static void requestAgain(Activity activity) {
        // The last request is reused only for the same activity. Otherwise a new request for the
        // start permissions is made with no callback, so its result reaches no one.
        PermissionManager again = last != null && last.activity == activity ? last
                : with(activity).permission(PermissionConstants.PERMISSIONS);
        again.request();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager request;
        synchronized (pending) {
            request = pending.get(requestCode);
            pending.remove(requestCode);
        }
        // Codes from other requests of the activity, and requests without a callback, stop here.
        // The table entry has already been removed either way.
        if (request == null || request.callback == null) {
            return;
        }
        // An empty result, which Android gives when the request is interrupted, counts as denied.
        // A single refusal makes the whole answer denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            request.callback.onGranted();
        } else {
            request.callback.onDenied();
        }
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
