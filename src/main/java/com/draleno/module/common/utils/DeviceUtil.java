/*
 * Answers questions about the installed app (version, package, manifest meta-data, debug flag),
 * the device (ids, telephony fields, memory, storage, screen), the active network and the location
 * providers, and keeps the shell-app binding in AppPreferences. Every method is static. Methods
 * without a context parameter use the one stored by init, or AppContext's when init has not run.
 * Lookups that can fail for lack of a permission, a service or data catch the failure and return
 * an empty string, 0 or false rather than throwing. Many public methods are extra names that
 * forward to one another and return the same result.
 */
package com.draleno.module.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bradeno.common.util.AppUtil;
import com.bradeno.manager.location.Gps;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Facts about the device, the app and its network, and the shell-app binding. The map-app checks
 * and the navigation calls are AppUtil's.
 */
public class DeviceUtil {

    /** The app's own package: any other package name is the alternate build of the app. */
    private static final String MAIN_PACKAGE = "com.ixlaria.goodstaxi";

    /**
     * Matches exactly eleven digits starting with 1, such as "12345678901". Ten digits, a leading
     * plus sign, spaces or dashes all fail.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");

    /** Keys of the shell-app binding in the preferences. */
    private static final String KEY_SHELL_DATA = "sp_shell_data";
    /**
     * The bound party and token are written by bindDevice, bindPartyId and updateToken. Each
     * setter overwrites only its own key.
     */
    private static final String KEY_BOUND_PARTY = "sp_bound_party";
    private static final String KEY_BOUND_TOKEN = "sp_bound_token";

    /**
     * Holds the application context, never an activity, so storing it keeps no screen alive.
     */
    private static Context appContext;

    /**
     * Optional. Without it, context-free methods fall back to AppContext.getContext.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Null if neither init nor AppContext.init has run, so the context-free methods need one of
     * them first.
     */
    private static Context context() {
        return appContext != null ? appContext : AppContext.getContext();
    }

    // ---- the app ----

    private static PackageInfo packageInfo(Context context) {
        // Any lookup failure becomes null, which callers turn into "" or 0.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName(Context context, boolean withCode) {
        return withCode ? getVersionName(context) + "." + getVersionCode(context) : getVersionName(context);
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** The version the server is told about in its pre-load and client-version fields. */
    public static String getDeviceParam(Context context, boolean withCode) {
        return getVersionName(context, withCode);
    }

    public static String getDeviceInfo(Context context, boolean withCode) {
        return getVersionName(context, withCode);
    }

    /**
     * Zero when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static int getVersionCode() {
        return getVersionCode(context());
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * True for any package name other than MAIN_PACKAGE, so another application id counts as the
     * alternate build.
     */
    public static boolean isAlternateApp(Context context) {
        return !MAIN_PACKAGE.equals(context.getPackageName());
    }

    public static String getMetaDataValue(Context context, String name) {
        try {
            // GET_META_DATA is needed, or metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(name) != null) {
                // String.valueOf also covers values Android stores as numbers, so a numeric entry
                // comes back as its text. A missing entry, or a failed lookup, gives "".
                return String.valueOf(info.metaData.get(name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getChannel(Context context) {
        // Reads the channel entry from the manifest meta-data; it is "" when the manifest lacks
        // it.
        return getMetaDataValue(context, "UMENG_CHANNEL");
    }

    public static String getClientType() {
        return "android";
    }

    /** A debuggable build talks to the test servers and keeps crash logs. */
    public static boolean isDebug(Context context) {
        // FLAG_DEBUGGABLE comes from the build's manifest. A null context gives false, and every
        // debug, test-environment and crash-log question below gives this same answer.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode(Context context) {
        return isDebug(context);
    }

    public static boolean isDebugMode() {
        return isDebug(context());
    }

    public static boolean isDebuggable(Context context) {
        return isDebug(context);
    }

    public static boolean isTestEnvironment(Context context) {
        return isDebug(context);
    }

    public static boolean isTestEnv(Context context) {
        return isDebug(context);
    }

    public static boolean isSaveCrashLogEnabled(Context context) {
        return isDebug(context);
    }

    public static String getProcessName(Context context) {
        // Finds this process by matching its pid among the running processes. It gives "" when the
        // list is unavailable or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission checks the caller of an ongoing cross-process call if there
        // is one, otherwise this app.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- the device ----

    /** An id made once for this installation and kept. */
    public static String getUuid(Context context) {
        // The first call stores a random UUID and later calls return it, so the id stays the same
        // for as long as the preference is kept.
        String uuid = AppPreferences.getString("sp_device_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            AppPreferences.putString("sp_device_uuid", uuid);
        }
        return uuid;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null; it is mapped to "".
        return id == null ? "" : id;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei(Context context) {
        try {
            // getDeviceId throws without the phone-state permission, and the catch also covers a
            // device with no telephony service. Either way the result is "".
            String imei = telephony(context).getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception e) {
            // no permission or no phone
        }
        return "";
    }

    /** The IMEI, or the installation id where the device gives none. */
    public static String getDeviceId(Context context) {
        // Example: with the phone-state permission refused, getImei gives "", so the stored
        // installation UUID is returned instead.
        String imei = getImei(context);
        return TextUtils.isEmpty(imei) ? getUuid(context) : imei;
    }

    /**
     * With allowUuid false the result can be "", since there is no fallback.
     */
    public static String getDeviceId(Context context, boolean allowUuid) {
        return allowUuid ? getDeviceId(context) : getImei(context);
    }

    public static String getSerialNumber(Context context) {
        try {
            // The catch turns any failure to read the serial into "".
            return Build.SERIAL == null ? "" : Build.SERIAL;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneNumber(Context context) {
        try {
            // The line number may be absent or need a permission; both cases give "".
            String number = telephony(context).getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSubscriberInfo(Context context) {
        try {
            // Needs the phone-state permission; a refusal is caught and gives "".
            String id = telephony(context).getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOperator(Context context) {
        try {
            // Empty when there is no operator or no telephony service.
            String name = telephony(context).getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    public static boolean isEmulator(Context context) {
        // True if any of these build strings matches a known emulator pattern; each test reads
        // only Build fields.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }

    /** Total internal storage, in bytes. */
    public static long getStorageSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Block count times block size. For example, 1,000,000 blocks of 4096 bytes give
        // 4,096,000,000 bytes.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /** Free memory, in bytes. */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // The memory the system reports as currently free, not the total.
        return info.availMem;
    }

    /** Total memory, in kB, as /proc/meminfo gives it. */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            if (line != null) {
                // The first line of /proc/meminfo is the MemTotal line, and stripping every
                // non-digit leaves the kB count. A line such as "MemTotal: 3882000 kB" gives
                // 3882000; a failed read gives 0.
                return Long.parseLong(line.replaceAll("\\D+", ""));
            }
        } catch (Exception e) {
            // unknown
        }
        return 0;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getDisplayInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels, such as "1080*1920". The values follow the current
        // orientation.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getUserAgent(Context context, boolean withApp) {
        String agent = System.getProperty("http.agent", "");
        // With withApp, the app's package and version name are appended after a space, as "<agent>
        // <package>/<version>".
        return withApp ? agent + " " + context.getPackageName() + "/" + getVersionName(context) : agent;
    }

    public static boolean isValidPhoneNumber(String number) {
        return number != null && PHONE_NUMBER.matcher(number).matches();
    }

    // ---- the network ----

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the connectivity service is missing or no network is active. All the network
        // checks below treat null as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** "WIFI", "2g", "3g" or "4g", or "unknow" without a connection (the names the log upload checks). */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected also counts as "unknow".
        if (info == null || !info.isConnected()) {
            return "unknow";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Every connected network other than wifi goes through this mobile subtype switch. LTE
        // gives "4g", the listed older types give "2g", and any other subtype gives "3g".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "3g";
        }
    }

    /** The network the device is on, as getNetworkType names it. */
    public static String getNetState(Context context) {
        return getNetworkType(context);
    }

    public static String getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        // The NetworkInfo state's name, such as "CONNECTED" or "DISCONNECTED". It is "" when no
        // network is active.
        return info == null ? "" : String.valueOf(info.getState());
    }

    public static String getIpAddress(Context context) {
        try {
            // Walks the interfaces in the order the system lists them and returns the first
            // non-loopback IPv4 address. It gives "" if there is none or the lookup fails.
            for (Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces(); nis != null && nis.hasMoreElements(); ) {
                for (Enumeration<InetAddress> addresses = nis.nextElement().getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getNetworkAddress(Context context, boolean ipv4) {
        // Always the IPv4 lookup above, whatever the flag says.
        return getIpAddress(context);
    }

    /** The MAC of the first interface that has one, as AA:BB:... */
    public static String getMacAddress(Context context) {
        try {
            for (Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces(); nis != null && nis.hasMoreElements(); ) {
                byte[] mac = nis.nextElement().getHardwareAddress();
                // Interfaces with no hardware address, such as loopback, are skipped.
                if (mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte is masked to 0 to 255 and written as two upper-case hex
                        // digits, with colons between them. For example, bytes 0x0a and 0x1b give
                        // "0A:1B".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b & 0xff));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getWlanMac(Context context) {
        return getMacAddress(context);
    }

    // ---- location ----

    private static boolean providerEnabled(Context context, String provider) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as the provider being off.
        return lm != null && lm.isProviderEnabled(provider);
    }

    public static boolean isGpsProviderEnabled(Context context) {
        return providerEnabled(context, LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkProviderEnabled(Context context) {
        return providerEnabled(context, LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isLocationEnabled(Context context) {
        // Either provider being on counts as location being enabled.
        return isGpsProviderEnabled(context) || isNetworkProviderEnabled(context);
    }

    public static String getGpsState(Context context) {
        // This and getNetLocationState give "1" for on and "0" for off, as text rather than
        // booleans.
        return isGpsProviderEnabled(context) ? "1" : "0";
    }

    public static String getNetLocationState(Context context) {
        return isNetworkProviderEnabled(context) ? "1" : "0";
    }

    // ---- other apps ----

    public static boolean hasBaiduMap(Context context) {
        // These checks and the navigation calls below forward to AppUtil with their arguments
        // unchanged. The paired names give identical results.
        return AppUtil.isExistbaiduApk(context);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return AppUtil.isExistbaiduApk(context);
    }

    public static boolean hasGaodeMap(Context context) {
        return AppUtil.isExistgaodeApk(context);
    }

    public static boolean isGaodeMapInstalled(Context context) {
        return AppUtil.isExistgaodeApk(context);
    }

    public static boolean isQqInstalled(Context context) {
        return AppUtil.isExistqqApk(context);
    }

    public static boolean isWeChatInstalled(Context context) {
        return AppUtil.isExistweixinApk(context);
    }

    public static void openBaiduNavigation(Activity activity, Gps point, String name, String city) {
        AppUtil.baiduxieyiNavigation(activity, point, name, city);
    }

    public static void startBaiduNavigation(Activity activity, Gps point, String name, String city) {
        AppUtil.baiduxieyiNavigation(activity, point, name, city);
    }

    public static void openGaodeNavigation(Context context, String address, Gps point, String style) {
        AppUtil.gaodeNavigation(context, address, point, style);
    }

    public static void startGaodeNavigation(Context context, String address, Gps point, String style) {
        AppUtil.gaodeNavigation(context, address, point, style);
    }

    // ---- the shell app ----
    // The app can run inside a shell app that updates it and that is told which party logged in.
    // Without a shell (as in this build) nothing is bound and no shell update is offered.

    public static boolean isShellUpdateAvailable() {
        // Always false, so no shell update is ever offered.
        return false;
    }

    public static boolean isAvailable() {
        return hasSavedData();
    }

    public static boolean hasSavedData() {
        // True once saveData has stored non-empty text. isAvailable, isDeviceBound and the
        // shouldBind checks all give this same answer, and saving "" turns them all false.
        return !TextUtils.isEmpty(AppPreferences.getString(KEY_SHELL_DATA, ""));
    }

    public static void save(String data) {
        saveData(data);
    }

    public static void saveData(String data) {
        AppPreferences.putString(KEY_SHELL_DATA, data);
    }

    public static boolean isDeviceBound() {
        return hasSavedData();
    }

    public static boolean shouldBindDevice() {
        return hasSavedData();
    }

    public static boolean shouldBindPartyId() {
        return hasSavedData();
    }

    public static void bindDevice(String partyId, String token) {
        // Writes both the party and the token. bindPartyId and updateToken each replace just one
        // of them.
        AppPreferences.putString(KEY_BOUND_PARTY, partyId);
        AppPreferences.putString(KEY_BOUND_TOKEN, token);
    }

    public static void saveDeviceInfo(String partyId, String token) {
        bindDevice(partyId, token);
    }

    public static void bindPartyId(String partyId) {
        AppPreferences.putString(KEY_BOUND_PARTY, partyId);
    }

    public static void bindParty(String partyId) {
        bindPartyId(partyId);
    }

    public static void updateToken(String token) {
        AppPreferences.putString(KEY_BOUND_TOKEN, token);
    }
}
