/*
 * Logs errors under one fixed tag; null becomes "null".
 */
package tf56.wallet.compat.utils;

import android.util.Log;

public class WLog {

    public static void e(String msg) {
        Log.e("TFWallet", String.valueOf(msg));
    }
}
