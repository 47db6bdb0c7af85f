// Stand-in for the device-fingerprint (FRMS/DFP) SDK's internal logger cn.com.dorrario.android.log.AppLogger
// (the SDK is not served by any registry; the repo holds only its collection/ and update/ packages):
// writes to the Android log.
package cn.com.dorrario.android.log;

import android.util.Log;

public class AppLogger {

    private static final String TAG = "DFP";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
