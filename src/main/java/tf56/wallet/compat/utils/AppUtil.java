/*
 * Gathers device and app details from system services, network interfaces, the manifest meta-data
 * and Build constants for reporting with requests. Most lookups catch their own exceptions and
 * fall back to an empty string or null, so callers must handle both.
 */
package tf56.wallet.compat.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息，随请求上报。
 */
public class AppUtil {

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Any failure, such as a missing service or no connection info, returns an empty
            // string.
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The context is not used; the result comes from getLocalAddressIp.
     */
    public static String getIpAddress(Context context) {
        return getLocalAddressIp();
    }

    public static String getLocalAddressIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Takes the first non-loopback address whose raw form is 4 bytes, so only IPv4
                    // qualifies and IPv6 is skipped. Interfaces are checked in enumeration order.
                    // If none match or enumeration throws, null is returned.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings("MissingPermission")
    public static String getPhoneIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns an empty string if the call throws, for example a SecurityException when the
            // phone-state permission is missing.
            return tm.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getApkVerion(Context context) {
        return ApkVersionUtil.getApkVerion(context);
    }

    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null when there is no meta-data bundle, the key is absent, or the package lookup
            // throws.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isPad(Context context) {
        // Masks out the size bits of screenLayout; large and xlarge both count as a pad because
        // their constants are at or above SCREENLAYOUT_SIZE_LARGE.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getPhoneSystem() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }
}
