/*
 * Reads the app's package name and its versionName from the PackageManager; getApkVerion returns
 * an empty string if the lookup throws.
 */
package tf56.wallet.compat.utils;

import android.content.Context;

public class ApkVersionUtil {

    public static String getApkVerion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackagesName(Context context) {
        return context.getPackageName();
    }
}
