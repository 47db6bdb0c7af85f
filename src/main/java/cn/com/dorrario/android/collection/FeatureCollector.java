package cn.com.dorrario.android.collection;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

import cn.com.dorrario.android.util.AppLogger;
import cn.com.dorrario.android.util.PermissionNames;
import cn.com.dorrario.android.util.StringHasher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class FeatureCollector {

    public static final String SDK_VERSION = "3.3.2";

    private static final int INDEX_ZERO = 0;
    private static final int INDEX_ONE = 1;
    private static final int INDEX_TWO = 2;
    private static final int INDEX_THREE = 3;
    private static final String[] CONTACT_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.DATA1,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

    private static final String[] AUDIO_PROJECTION = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_ADDED
    };

    private static final String[] IMAGE_PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.LATITUDE,
            MediaStore.Images.ImageColumns.LONGITUDE};

    private Context context;

    public FeatureCollector(Context context) {
        this.context = context;
    }

    /**
     * @description: Get the total internal memory
     * @return: long
     */
    private long getTotalSystem() {
        long totalRomMemory = 0;
        try {
            File path = Environment.getRootDirectory();
            StatFs statF = new StatFs(path.getPath());

            long blockSize = statF.getBlockSize();
            long blockCount = statF.getBlockCount();

            // The result is in KiB. Example: 4096-byte blocks × 262,144 blocks / 1024 = 1,048,576.
            totalRomMemory = blockSize * blockCount / 1024;
        } catch (Exception e) {
            AppLogger.error("TOTAL System Collect Error");
        }
        return totalRomMemory;
    }

    /**
     * @description: Get the time zone
     * @return: java.lang.String
     */
    private String getTimeZone() {

        // An exception leaves the empty "[]" form, not "".
        String timezoneID = "[]";
        try {
            TimeZone tz = TimeZone.getDefault();
            timezoneID = "[" + tz.getDisplayName(false, TimeZone.SHORT) + "," + tz.getID() + "]";
        } catch (Exception e) {
            AppLogger.error("Timezone Collect Error");
        }

        return timezoneID;
    }

    /**
     * @description: Get the screen brightness
     * @return: int
     */
    private int getScreenBrightness() {
        int screenBrightness = 0;

        try {
            if (this.context != null) {
                ContentResolver contentResolver = this.context.getContentResolver();
                try {
                    // If the setting is missing, brightness is reported as 0.
                    screenBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {

                }
            }

        } catch (Exception e) {
            AppLogger.error("Screen Brightness Collect Error");
        }

        return screenBrightness;
    }

    /**
     * @description: Get the time of the last boot
     * @return: long
     */
    private long getStartupTime() {
        long elapsedRealTime = 0;

        try {
            // Wall-clock time minus the time since boot gives the boot instant in epoch
            // milliseconds. Example: 1,000,000 - 250,000 = 750,000.
            elapsedRealTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        } catch (Exception e) {
            AppLogger.error("LastStartUpTime Collect Error");
        }
        return elapsedRealTime;
    }

    /**
     * @description: Get the time since boot
     * @return: long
     */
    private long getActiveTime() {
        long uptimeMillis = 0;

        try {
            // uptimeMillis excludes time spent in deep sleep, unlike elapsedRealtime used above.
            uptimeMillis = SystemClock.uptimeMillis();
        } catch (Exception e) {
            AppLogger.error("Available Interval Time Collect Error");
        }
        return uptimeMillis;
    }

    /**
     * @description: Get the phone book
     * @return: java.lang.String
     */
    private String getPhoneContacts() {
        try {
            if (this.context != null) {
                if (!PermissionUtil.hasPermission(this.context, PermissionNames.READ_CONTACTS)) {
                    AppLogger.warn("Lacks of necessary permission : " + PermissionNames.READ_CONTACTS);
                    return "";
                }

                ContentResolver cr = this.context.getContentResolver();
                Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_PROJECTION, null, null, null);
                if (cursor != null) {
                    String soure = "";
                    int i = 0;
                    // The counter is tested after moveToNext, so the cursor advances once more
                    // than the five rows hashed. Only raw text from the first five rows feeds the
                    // hash.
                    while (cursor.moveToNext() && i < 5) {
                        String number = cursor.getString(INDEX_ONE);
                        String name = cursor.getString(INDEX_ZERO);
                        Long contactid = cursor.getLong(INDEX_THREE);
                        Long photoid = cursor.getLong(INDEX_TWO);
                        soure = soure + "phone(number:" + number + ",name:" + name + ",contactID:" + contactid + ",photoID:" + photoid + ")";
                        i++;
                    }
                    cursor.close();

                    // Only a hash of the contact text leaves this method, never the names or
                    // numbers themselves.
                    return StringHasher.hash(soure);
                }
            }
        } catch (Exception e) {
            AppLogger.error("CONTACT HASH CATCH EXCEPTION");
        }

        return "";
    }

    /**
     * @description: Obtain music information
     * @return: java.lang.String
     */
    private String getMusicList() {
        try {
            if (this.context != null) {
                ContentResolver cr = this.context.getContentResolver();
                // Rows are sorted by DATE_ADDED in ascending order, so the five entries hashed are
                // the oldest ones.
                Cursor musicCursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AUDIO_PROJECTION, null, null, MediaStore.Audio.Media.DATE_ADDED);
                if (musicCursor != null) {
                    int it = 0;
                    StringBuilder soure = new StringBuilder();

                    while (musicCursor.moveToNext()) {
                        if (it >= 5) {
                            // The cursor is closed here and again after the loop. Both closes run
                            // on the early-exit path.
                            musicCursor.close();
                            break;
                        }
                        int titleColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                        int albumColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                        int idColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media._ID);

                        int durationColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                        int sizeColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                        int artistColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                        int dataColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                        int dateColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);

                        String title = musicCursor.getString(titleColumn);
                        String album = musicCursor.getString(albumColumn);
                        long id = musicCursor.getLong(idColumn);

                        int duration = musicCursor.getInt(durationColumn);
                        long size = musicCursor.getLong(sizeColumn);
                        String artist = musicCursor.getString(artistColumn);

                        String path = musicCursor.getString(dataColumn);
                        String date = musicCursor.getString(dateColumn);

                        soure.append(title + ",");
                        soure.append(album + ",");
                        soure.append(id + ",");
                        soure.append(duration + ",");
                        soure.append(size + ",");
                        soure.append(artist + ",");
                        soure.append(path + ",");
                        soure.append(date + ",");
                        it++;
                    }
                    musicCursor.close();
                    return StringHasher.hash(soure.toString());
                }
            }
        } catch (Exception e) {
            AppLogger.error("MUSIC HASH CATCH EXCEPTION");
        }
        return "";
    }

    /**
     * @description:Get photo information
     * @return: java.lang.String
     */
    private String getPhotoList() {
        try {
            if (this.context != null) {
                ContentResolver cr = this.context.getContentResolver();
                // The sort is ascending by DATE_ADDED, so the first five photos hashed are the
                // oldest. Each entry ends with "#".
                Cursor photoCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null, MediaStore.Images.ImageColumns.DATE_ADDED);
                if (photoCursor != null) {
                    int it = 0;
                    StringBuilder soure = new StringBuilder();
                    while (photoCursor.moveToNext()) {
                        if (it >= 5) {
                            break;
                        }
                        int nameColumn = photoCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        int sizeColumn = photoCursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                        int orientationColumn = photoCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                        int widthColumn = photoCursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                        int heightColumn = photoCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                        int dateColumn = photoCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                        int latitudeColumn = photoCursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
                        int longitudeColumn = photoCursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);

                        String path = photoCursor.getString(nameColumn);
                        long size = photoCursor.getLong(sizeColumn);
                        String orientation = photoCursor.getString(orientationColumn);
                        long width = photoCursor.getLong(widthColumn);
                        long height = photoCursor.getLong(heightColumn);
                        String date = photoCursor.getString(dateColumn);
                        double latitude = photoCursor.getDouble(latitudeColumn);
                        double longitude = photoCursor.getDouble(longitudeColumn);

                        soure.append(path + ",");
                        soure.append(size + ",");
                        soure.append(orientation + ",");
                        soure.append(width + ",");
                        soure.append(height + ",");
                        soure.append(date + ",");
                        soure.append(latitude + ",");
                        soure.append(longitude + ",");
                        soure.append("#");
                        it++;
                    }
                    photoCursor.close();

                    return StringHasher.hash(soure.toString());

                }
            }
        } catch (Exception e) {
            AppLogger.error("PHOTO HASH CATCH EXCEPTION");
        }
        return "";
    }

    /**
     * @description: Obtain sensor information
     * @return: java.lang.String
     */
    private String getSensorList() {
        try {
            if (this.context != null) {
                SensorManager sm = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
                if (sm == null) {
                    return "";
                }
                List<Sensor> list = sm.getSensorList(Sensor.TYPE_ALL);
                StringBuilder strBuilder = new StringBuilder();

                strBuilder.append("[");
                if (list != null && list.size() > 0) {
                    int i = 0;

                    for (Sensor sensor : list) {
                        // The check runs before the append with i starting at 0, so up to six
                        // sensors (i = 0..5) are recorded.
                        if (i > 5) {
                            break;
                        }
                        strBuilder.append(urlEncode(sensor.getType() + "") + ",");
                        strBuilder.append(urlEncode(sensor.getName()) + ",");
                        strBuilder.append(urlEncode(sensor.getVersion() + "") + ",");
                        strBuilder.append(urlEncode(sensor.getVendor()) + ",");
                        strBuilder.append(urlEncode(sensor.getMaximumRange() + "") + ",");
                        strBuilder.append(urlEncode(sensor.getMinDelay() + "") + ",");
                        strBuilder.append(urlEncode(sensor.getPower() + "") + ",");
                        strBuilder.append(urlEncode(sensor.getResolution() + ""));
                        strBuilder.append("#");
                        i++;
                    }

                    // This removes the trailing "#" left after the last sensor. It is reached only
                    // when the list is non-empty, so at least one "#" is always there to remove.
                    String sensorSource = strBuilder.toString().substring(0, strBuilder.length() - 1);
                    sensorSource = sensorSource + "]";

                    return sensorSource;
                }
            }
        } catch (Exception e) {
            AppLogger.error("Need sensor permission");
        }

        return "";
    }

    /**
     * @description: Obtain battery information and status
     * @return: java.lang.String
     */
    private String getBatteryStatus() {
        String batterystatus = "";
        try {
            if (this.context != null) {
                IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

                // A null receiver is not registered. It only returns the last sticky battery
                // intent, or null if there is none.
                Intent batteryStatus = this.context.registerReceiver(null, ifilter);

                if (batteryStatus != null) {

                    // A missing extra reads as 0 for both status and level.
                    int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                    int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

                    batterystatus = "[" + status + "," + level + "]";
                } else {
                    AppLogger.warn("battery status get failed");
                }
            }
        } catch (Exception e) {
            AppLogger.error("Battery Collect Error");
        }
        return batterystatus;
    }

    /**
     * @description: Obtain display resolution information
     * @return: java.lang.String
     */
    private String getResolution() {
        String resolution = "";
        try {
            if (this.context != null) {
                DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
                resolution = "[" + dm2.density + "," + dm2.widthPixels + "," + dm2.heightPixels + "," + dm2.scaledDensity + "," + dm2.xdpi + "," + dm2.ydpi + "]";
            }
        } catch (Exception e) {
            AppLogger.error("Resolution Collect Error");
        }
        return resolution;
    }

    /**
     * @description: getSimulatorFlag
     * @return: java.lang.String
     */
    private String getSimulatorFlag() {
        String flag = "0";
        try {
            if (this.context != null) {
                flag = new DeviceProbe(this.context).isSimulator() ? "1" : "0";
            }
        } catch (Exception e) {
            AppLogger.error("Simulator Collect Error");
        }
        return flag;
    }

    /**
     * @description: getRootFlag
     * @return: java.lang.String
     */
    private String getRootFlag() {
        String flag = "0";
        try {
            if (this.context != null) {
                flag = new DeviceProbe(this.context).isRooted() ? "1" : "0";
            }
        } catch (Exception e) {
            AppLogger.error("isRoot Collect Error");
        }
        return flag;
    }

    /**
     * @description:Collect local Wifi status (connected wifi)
     * @return: java.lang.String
     */
    private String getWifiInfo() {
        try {
            String wifiSource = "";
            if (this.context != null) {
                if (!PermissionUtil.hasPermission(this.context, PermissionNames.ACCESS_WIFI_STATE)) {
                    AppLogger.warn("Lacks of necessary permission :" + PermissionNames.ACCESS_WIFI_STATE);
                    return "";
                }

                WifiManager wm = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
                if (wm == null) {
                    return "";
                }
                // If getConnectionInfo returns null, the exception is caught and "" is returned.
                WifiInfo info = wm.getConnectionInfo();
                String ssid = info.getSSID();
                String macaddress = info.getBSSID();
                wifiSource = "[" + ssid + "," + macaddress + "]";
            }
            return wifiSource;
        } catch (Exception e) {
            AppLogger.error("Wi-Fi Collect Error");
        }
        return "";
    }

    /**
     * @description: Obtain the version number of the sdk
     * @return: java.lang.String
     */
    private String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * @description: Get the network type
     * @return: java.lang.String
     */
    private String getNetworkType() {
        try {
            String network = "";
            if (this.context != null) {
                if (!PermissionUtil.hasPermission(this.context, PermissionNames.ACCESS_NETWORK_STATE)) {
                    AppLogger.warn("Lacks of necessary permission : " + PermissionNames.ACCESS_NETWORK_STATE);
                    return "";
                }
                ConnectivityManager cManger = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cManger == null) {
                    return "";
                }
                NetworkInfo info = cManger.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        network = "WiFi";
                    } else {
                        network = "Mobile Network";
                    }
                }
            }
            return network;
        } catch (Exception e) {
            AppLogger.error("NetworkType Collect Error");
        }
        return "";
    }

    /**
     * @description:  Get the ip address of mobile network
     * @return: java.lang.String
     */
    private String getCellularAddress() {
        try {
            String hostIp = "";
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // This returns the first non-loopback IPv4 address on any interface in
                    // enumeration order. It is not limited to the mobile interface.
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        hostIp = ip.getHostAddress();
                        return hostIp;
                    }
                }
            }
            return hostIp;
        } catch (Exception e) {
            AppLogger.warn("Cellular Collect Error");
        }
        return "";

    }

    /**
     * @description: Read up to 99 lines of /proc/cpuinfo, url-encoded
     * @return: java.lang.String
     */
    private String getCpuNumber(){
        String cpuInfo = "";
        InputStreamReader ir = null;
        LineNumberReader input = null;

        try {
            Process exec = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            ir = new InputStreamReader(exec.getInputStream(), "utf-8");
            input = new LineNumberReader(ir);
            // The loop runs for i = 1..99, so at most 99 lines are read. Lines are joined with no
            // separator.
            for(int i = 1;i < 100; i++) {
                String str1 = input.readLine();
                if (str1 == null) {
                    break;
                }
                cpuInfo = cpuInfo + str1;
            }
            // Output that contains a run of sixteen zeros is reported as empty instead of encoded.
            if (cpuInfo.contains("0000000000000000")) {
                return "";
            }
            return urlEncode(cpuInfo);
        } catch (IOException ex) {
        } catch(Exception e){
        }
        // On any exception this returns whatever lines were read before the failure, without
        // encoding them.
        return cpuInfo;
    }

    /**
     * @description: Collect machine number1
     * @return: java.lang.String
     */
    private String getMachineNumber1(Context context) {
        // "000000" is returned if probing throws.
        String machineNumber1 = "000000";
        try {
            DeviceProbe deviceProbe = new DeviceProbe(context);
            machineNumber1 = deviceProbe.getMachineNumber1();
        } catch (Exception e) {
            AppLogger.error("Machine Number1 Error");
        }
        return machineNumber1;
    }

    /**
     * @description: Collect system CPU instruction set
     * @return: java.lang.String
     */
    private String getCpuAbi() {
        return Build.CPU_ABI;

    }

    /**
     * @description: Collect machine number2
     * @return: java.lang.String
     */
    private String getMachineNumber2(Context context) {
        // "000" is returned if probing throws.
        String machineNumber2 = "000";
        try {
            DeviceProbe deviceProbe = new DeviceProbe(context);
            machineNumber2 = deviceProbe.getMachineNumber2();
        } catch (Exception e) {
            AppLogger.error("Machine Number2 Error");
        }
        return machineNumber2;
    }


    /**
     * @description:UTF-8 url transcoding
     * @return: java.lang.String
     */
    private String urlEncode(String soure) {

        try {
            // The encoded text is lower-cased, so hex escapes such as "%3A" become "%3a" and
            // letters in the value are folded too. On failure the input is returned unchanged.
            soure = URLEncoder.encode(soure, "utf-8").toLowerCase();
        } catch (Exception e) {

        }
        return soure;
    }

    /**
     * @description: Collect the supported CPU instruction sets
     * @return: java.lang.String []
     */
    private String[] getSupportedAbis() {

        String[] cpuAbis = Build.SUPPORTED_ABIS;
        return cpuAbis;

    }

    /**
     * @description: Collect local network MAC address
     * @return: java.lang.String
     */
    private String getMacAddress2() {

        String macaddress = "";
        try {
            // From API 22 the address comes from sysfs, so the Wi-Fi permission check below
            // applies only to older releases.
            if (Build.VERSION.SDK_INT >= 22) {
                macaddress = getSysMacAddress();
            } else {
                if (this.context != null) {
                    if (!PermissionUtil.hasPermission(this.context, PermissionNames.ACCESS_WIFI_STATE)) {
                        AppLogger.warn("Lacks of necessary permission : " + PermissionNames.ACCESS_WIFI_STATE);
                        return "";
                    }
                    WifiManager wm = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = wm.getConnectionInfo();
                    macaddress = info.getMacAddress();
                    return urlEncode(macaddress);
                }
            }
        } catch (Exception e) {
            AppLogger.error("WIFI ADDRESS CATCH EXCEPTION");
            return "";
        }
        return macaddress;
    }

    /**
     * Reads the MAC address from the wlan0 sysfs entry, falling back to eth0.
     */
    private String getSysMacAddress(){
        String str = "";
        String macAddress = "";

        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            // Both processes are started up front, so eth0 is read even when wlan0 already gave a
            // valid answer.
            Process pp2 = Runtime.getRuntime().exec("cat /sys/class/net/eth0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream(), "utf-8");
            LineNumberReader input = new LineNumberReader(ir);
            str = input.readLine();
            // A valid line is exactly 17 characters and contains ':', which fits six
            // colon-separated hex pairs. Anything else falls through to eth0.
            if (str == null || !str.contains(":") || str.length() != 17) {
                ir = new InputStreamReader(pp2.getInputStream(), "utf-8");
                input = new LineNumberReader(ir);
                str = input.readLine();
                if (str == null || !str.contains(":") || str.length() != 17) {
                    return "";
                }
            }
        } catch (IOException ex) {
            // Only IOException is caught here. Other exceptions propagate to the caller's catch
            // block.
            return macAddress;
        }
        macAddress = urlEncode(str);
        return macAddress;
    }


    /**
     * @description: Get bluetooth MAC address
     * @return: java.lang.String
     */
    private String getBluetoothAddress() {
        String bluethootAddress = "";
        try {
            // Both permissions are required, and a disabled adapter also yields "".
            if (!PermissionUtil.hasPermission(this.context, PermissionNames.BLUETOOTH) ||
                    !PermissionUtil.hasPermission(this.context, PermissionNames.BLUETOOTH_ADMIN)) {
                AppLogger.warn("Lacks of necessary permission : " + PermissionNames.BLUETOOTH + " or " + PermissionNames.BLUETOOTH_ADMIN);
                return "";
            }
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            if (ba == null || !ba.isEnabled()) {
                return "";
            }

            bluethootAddress = ba.getAddress();
            bluethootAddress = urlEncode(bluethootAddress);

            return bluethootAddress;
        } catch (Exception e) {
            return bluethootAddress;
        }
    }

    /**
     * @description: Get Wifi list
     * @return: java.lang.String
     */
    private String getWifiScanList() {
        try {
            if (this.context != null) {
                if (!PermissionUtil.hasPermission(this.context, PermissionNames.ACCESS_WIFI_STATE)) {
                    AppLogger.warn("Lacks of necessary permission : " + PermissionNames.ACCESS_WIFI_STATE);
                    return "";
                }
                WifiManager wm = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
                wm.startScan();
                String wifiList = "[";
                List<ScanResult> result = wm.getScanResults();
                if (result != null) {
                    if (result.size() > 0) {
                        int i = 0;
                        for (ScanResult info : result) {
                            // As with the sensors, this cap lets up to 21 scan results (i = 0..20)
                            // through.
                            if (i > 20) {
                                break;
                            }
                            String wifiSource = urlEncode(info.SSID) + "," + urlEncode(info.BSSID) + "," +
                                    urlEncode(info.capabilities.replace("[", "").replace("]", "")) + "#";
                            wifiList += wifiSource;
                            i++;
                        }
                        // This drops the final "#". It is only reached when at least one result
                        // was appended.
                        wifiList = wifiList.substring(0, wifiList.length() - 1);

                        wifiList = wifiList + "]";

                        return wifiList;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error("Need Wi-Fi Permission");
        }
        return "";
    }


    /**
     * @description: Get phone IMEI code
     * @return: java.lang.String
     */
    private String getImei() {
        String imei = "";

        try {
            if (this.context != null) {
                if (!PermissionUtil.hasPermission(this.context, PermissionNames.READ_PHONE_STATE)) {
                    AppLogger.warn("Lacks of necessary permission : " + PermissionNames.READ_PHONE_STATE);
                    return "";
                }
                TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) {
                    return "";
                }
                imei = tm.getDeviceId();
                // Absent, empty or all-zero device IDs are treated the same as missing, so every
                // such case reports "".
                if (imei == null || imei.length() <= 0 || imei.equals("") || imei.matches("0+")) {
                    return "";
                }
                // A 15-character value is returned without checking that it is all digits.
                if (imei.length() == 15) {
                    return imei;
                }
                // A 14-digit value is completed to 15 with a computed Luhn check digit.
                if (imei.length() == 14 && imei.matches("[0-9]+")) {
                    imei = appendLuhnCheckDigit(imei);
                    return imei;
                }
                // A 16-digit value is cut to its first 14 digits and given a fresh check digit, so
                // the result is also 15 digits.
                if (imei.length() == 16 && imei.matches("[0-9]+")) {
                    imei = imei.substring(0, 14);
                    imei = appendLuhnCheckDigit(imei);
                    return imei;
                }
            }
        } catch (Exception e) {
            return "";
        }
        // Any other length, or a 14- or 16-character value with non-digits, is returned unchanged.
        return imei;
    }

    /**
     * @description: Get the IMSI code of the mobile phone
     * @return: java.lang.String
     */
    private String getImsi() {
        String imsi = "";
        try {
            if (this.context != null) {
                if (!PermissionUtil.hasPermission(this.context, PermissionNames.READ_PHONE_STATE)) {
                    AppLogger.warn("Lacks of necessary permission : " + PermissionNames.READ_PHONE_STATE);
                    return "";
                }

                TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imsi = tm.getSubscriberId();
                    return imsi;
                }
            }
        } catch (Exception e) {
            return imsi;
        }
        return imsi;
    }

    /**
     * @description: Get the serving cell information
     * @return: java.lang.String
     */
    private String getCellLocation() {
        String cellLocation = "";
        try {
            if (this.context == null) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            //Value of mcc
            String mcc;
            //Value of mnc
            int mnc;
            String operator = tm.getNetworkOperator();

            int networkType = tm.getNetworkType();

            //There are different ways to obtain the base station information depending on the network type
            //4:CDMA;5:EVDO_0;6:EVDO_A;7:1XRTT
            if (networkType == TelephonyManager.NETWORK_TYPE_CDMA || networkType == TelephonyManager.NETWORK_TYPE_1xRTT || networkType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                // Operator strings shorter than four characters skip the cell lookup, leaving the
                // result "".
                if (operator.length() >= 4) {
                    mcc = operator.substring(0, 3);
                    // Parsing and re-printing strips leading zeros from the MCC. A non-numeric MCC
                    // throws and is handled by the outer catch.
                    mcc = String.valueOf(Integer.parseInt(mcc));

                    // The cast assumes the CDMA network type check above matches the runtime
                    // class. A mismatch throws ClassCastException, which is caught below.
                    CdmaCellLocation cdma = (CdmaCellLocation) tm.getCellLocation();

                    if (cdma != null) {
                        int sid = cdma.getSystemId();
                        int nid = cdma.getNetworkId();
                        int cid = cdma.getBaseStationId();
                        // The CDMA order is mcc, sid, cid, nid, which differs from the GSM order
                        // mcc, mnc, cid, lac.
                        cellLocation = "[" + mcc + "," + sid + "," + cid + "," + nid + "]";

                        return cellLocation;
                    }
                }
            }
            //For other network types like gsm
            else {
                if (operator.length() >= 4) {
                    mcc = operator.substring(0, 3);
                    mcc = String.valueOf(Integer.parseInt(mcc));

                    // Everything after the first three characters is parsed as the MNC, which also
                    // loses its leading zeros.
                    mnc = Integer.parseInt(operator.substring(3));

                    GsmCellLocation gsmciu = (GsmCellLocation) tm.getCellLocation();

                    if (gsmciu != null) {
                        int cid = gsmciu.getCid();
                        int lac = gsmciu.getLac();
                        cellLocation = "[" + mcc + "," + mnc + "," + cid + "," + lac + "]";
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error("Need Location Permission");
        }
        return cellLocation;
    }

    /**
     * @description: Get neighboring station information
     * @return: java.lang.String
     */
    private String getNeighboringCells() {
        String neighboringCellInfo = "";
        try {
            if (this.context != null) {
                TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                List<NeighboringCellInfo> cellInfo = tm.getNeighboringCellInfo();
                if (cellInfo != null) {
                    if (cellInfo.size() > 0) {

                        neighboringCellInfo = "[";
                        for (NeighboringCellInfo info : cellInfo) {

                            int lac = info.getLac();
                            int cid = info.getCid();
                            int rssi = info.getRssi();

                            String sourcedata = lac + "," + cid + "," + rssi + "#";
                            neighboringCellInfo = neighboringCellInfo + sourcedata;
                        }

                        // This drops the trailing "#" after the last neighbour. The size > 0 check
                        // above guarantees one is present.
                        neighboringCellInfo = neighboringCellInfo.substring(0, neighboringCellInfo.length() - 1);
                        neighboringCellInfo = neighboringCellInfo + "]";
                        return neighboringCellInfo;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error("Need Location Permission");
            return "";
        }
        return neighboringCellInfo;
    }

    /**
     * @description: Get board
     * @return: java.lang.String
     */
    private String getBoard() {
        return Build.BOARD;

    }

    /**
     * @description: Get bootloader
     * @return: java.lang.String
     */
    private String getBootloader() {
        return Build.BOOTLOADER;
    }

    /**
     * @description: Get brand
     * @return: java.lang.String
     */
    private String getBrand() {
        return Build.BRAND;
    }

    /**
     * @description: Get hardware
     * @return: java.lang.String
     */
    private String getHardware() {
        return Build.HARDWARE;
    }

    /**
     * @description: Get manufacturer
     * @return: java.lang.String
     */
    private String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @description: Get the ROM version number
     * @return: java.lang.String
     */
    private String getDisplayRom() {
        return Build.DISPLAY;
    }

    /**
     * @description: Get product
     * @return: java.lang.String
     */
    private String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * @description: Get the operating system version number
     * @return: java.lang.String
     */
    private String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @description: get packageName
     * @return: java.lang.String
     */
    private String getPackageName() {
        String packageName = "";
        if (this.context != null) {
            return context.getPackageName();
        }
        return packageName;
    }

    /**
     * @description: Get the application version number
     * @return: java.lang.String
     */
    private String getAppVersion() {
        String appVersion = "";
        if (this.context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (packageInfo.versionName != null) {
                    return packageInfo.versionName;
                }
            } catch (Exception e) {
                return appVersion;
            }
        }
        return appVersion;
    }

    /**
     * @description: Get the available memory
     * @return: long (byte)
     */
    private long getFreeMemory() {
        long availableMemory = 0;
        try {
            if (this.context != null) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);

                // availMem is in bytes, while the storage getters report KiB.
                availableMemory = memoryInfo.availMem;
            }
        } catch (Exception e) {
            AppLogger.error("Available Memory Collect Error");
        }

        return availableMemory;
    }

    /**
     * @description: Get available storage memory
     * @return: long (k)
     */
    private long getFreeSdCard() {

        try {
            // This is true only when the state string is exactly "mounted" or a suffix of it,
            // which in practice means MEDIA_MOUNTED.
            if ("mounted".endsWith(Environment.getExternalStorageState())) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();

                return availableBlocks * blockSize / 1024;
            }
        } catch (Exception e) {
            AppLogger.error("Available SD Card Collect Error");
        }
        return 0;
    }

    /**
     * @description: Fetch the storage memory of the system
     * @return: long (K)
     */
    private long getFreeSystem() {
        long availableRomMemory = 0;
        try {
            File path = Environment.getRootDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();

            availableRomMemory = availableBlocks * blockSize / 1024;
        } catch (Exception e) {
            AppLogger.error("Available System Collect Error");

        }
        return availableRomMemory;
    }

    /**
     * @description: Get total memory
     * @return: long
     */
    private long getTotalMemory() {
        long totalMem = 0;
        try {
            String path = "/proc/meminfo";
            FileReader fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr, 8192);
            String line = br.readLine();
            String array[] = line.split("\\s+");
            // The first line of /proc/meminfo is taken as "MemTotal: <n> kB", and token [1] is
            // that value in kB. intValue() truncates it to int range before it is widened back to
            // long.
            totalMem = Long.valueOf(array[1]).intValue();
            br.close();
        } catch (IOException e) {
            AppLogger.error("TOTAL Memory Collect Error");
        }
        return totalMem;

    }

    /**
     * @description: Get the total memory of the SD card
     * @return: long (byte)
     */
    private long getTotalSdCard() {
        long totalSDCard = 0;

        long[] sdCardInfo = new long[2];

        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                long bSize = sf.getBlockSize();
                long bCount = sf.getBlockCount();
                long availBlocks = sf.getAvailableBlocks();


                // Unlike the other size getters, this total is in bytes, not KiB.
                sdCardInfo[0] = bSize * bCount;//Total memory
                // The available size is computed but never returned.
                sdCardInfo[1] = bSize * availBlocks;//Available memory
                totalSDCard = sdCardInfo[0];
            }
        } catch (Exception e) {

            AppLogger.error("TOTAL SD Card Collect Error");
        }
        return totalSDCard;
    }

    /**
     * @description: Collection of equipment information
     * @return: java.util.Map
     */
    public synchronized Map collectFeatures(String partnerCode) {
        Map commonParams = new HashMap();

        // With a null context the map is returned empty. Any collector failure stops the remaining
        // puts but keeps the entries already added.
        if (this.context != null) {
            try {
                commonParams.put("cpuNumber", getCpuNumber());//cpu

                commonParams.put("cpuABI", getCpuAbi());
                commonParams.put("macAddress", getMacAddress2());
                commonParams.put("bluetoothAddress", getBluetoothAddress());
                commonParams.put("IMEI", getImei());
                commonParams.put("IMSI", getImsi());
                commonParams.put("wifiList", getWifiScanList());//Nearby wifi
                commonParams.put("basestation", getCellLocation()); //Home base station
                commonParams.put("nbasestaion", getNeighboringCells()); //Neighbor station

                commonParams.put("board", getBoard());
                commonParams.put("brand", getBrand());
                commonParams.put("hardware", getHardware());
                commonParams.put("manufacturer", getManufacturer());
                commonParams.put("displayRom", getDisplayRom());
                commonParams.put("product", getProduct());
                commonParams.put("resolution", getResolution());

                commonParams.put("version", getOsVersion());
                commonParams.put("packageName", getPackageName());
                commonParams.put("applicationVersion", getAppVersion());

                commonParams.put("totalMemory", getTotalMemory() + "");
                commonParams.put("totalSystem", getTotalSystem() + "");
                commonParams.put("totalSDCard", getTotalSdCard() + "");

                commonParams.put("freeMemory", getFreeMemory() + "");
                commonParams.put("freeSystem", getFreeSystem() + "");
                commonParams.put("freeSDCard", getFreeSdCard() + "");

                commonParams.put("timeZone", getTimeZone());
                commonParams.put("startupTime", getStartupTime() + "");
                commonParams.put("activeTime", getActiveTime() + "");
                commonParams.put("battery", getBatteryStatus());
                commonParams.put("brightness", getScreenBrightness() + "");

                commonParams.put("wifi", getWifiInfo());
                commonParams.put("networkType", getNetworkType());
                commonParams.put("cellular", getCellularAddress());
                // The "bsId" key is present only when BsIdStore reports an ID. Otherwise the map
                // has no such key at all.
                if(BsIdStore.isBsIdAvailable()){
                    commonParams.put("bsId", BsIdStore.getBsId());
                }
            } catch (Exception e) {
                AppLogger.error("FeatureCollection Collect Error");
            }

        } else {
            AppLogger.error("FeatureCollection Input Context is null.");
        }
        return commonParams;
    }

    /**
     * @description: Collection of equipment information, including partner and device flags
     * @return: java.util.Map
     */
    public synchronized Map collectFeaturesWithPartner(String partnerCode) {
        Map commonParams = new HashMap();

        if (this.context != null) {
            try {
                // This variant hashes the encoded cpuinfo before storing it, so the two collect
                // methods produce different "cpuNumber" values.
                String cpuNumber = StringHasher.hash(getCpuNumber());
                commonParams.put("cpuNumber", cpuNumber);//cpu

                commonParams.put("cpuABI", getCpuAbi());
                commonParams.put("macAddress", getMacAddress2());

                commonParams.put("bluetoothAddress", getBluetoothAddress());

                commonParams.put("IMEI", getImei());
                commonParams.put("IMSI", getImsi());


                commonParams.put("wifiList", getWifiScanList());//Nearby wifi
                commonParams.put("basestation", getCellLocation()); //Home base station
                commonParams.put("nbasestaion", getNeighboringCells()); //Neighbor station

                commonParams.put("board", getBoard());
                commonParams.put("brand", getBrand());
                commonParams.put("hardware", getHardware());
                commonParams.put("manufacturer", getManufacturer());
                commonParams.put("displayRom", getDisplayRom());
                commonParams.put("product", getProduct());

                commonParams.put("resolution", getResolution());

                commonParams.put("version", getOsVersion());
                commonParams.put("packageName", getPackageName());
                commonParams.put("applicationVersion", getAppVersion());

                commonParams.put("totalMemory", getTotalMemory() + "");
                commonParams.put("totalSystem", getTotalSystem() + "");
                commonParams.put("totalSDCard", getTotalSdCard() + "");

                commonParams.put("freeMemory", getFreeMemory() + "");
                commonParams.put("freeSystem", getFreeSystem() + "");
                commonParams.put("freeSDCard", getFreeSdCard() + "");

                commonParams.put("timeZone", getTimeZone());
                commonParams.put("startupTime", getStartupTime() + "");
                commonParams.put("activeTime", getActiveTime() + "");
                commonParams.put("battery", getBatteryStatus());
                commonParams.put("brightness", getScreenBrightness() + "");

                commonParams.put("machineNumber1", getMachineNumber1(this.context));
                commonParams.put("machineNumber2", getMachineNumber2(this.context));

                commonParams.put("isSimulator", getSimulatorFlag());
                commonParams.put("isRooted", getRootFlag());

                // partnerCode is stored as given. A null value becomes a null map entry.
                commonParams.put("partnerCode", partnerCode);
                commonParams.put("sdkVersion",getSdkVersion());
                commonParams.put("wifi", getWifiInfo());

                String networkType = getNetworkType();
                commonParams.put("networkType", networkType);

                String cellular = getCellularAddress();
                commonParams.put("cellular", cellular);
                if(BsIdStore.isBsIdAvailable()){
                    commonParams.put("bsId", BsIdStore.getBsId());
                }
            } catch (Exception e) {
                AppLogger.error("FeatureCollection Collect Error");
            }

        } else {
            AppLogger.error("FeatureCollection Input Context is null.");
        }
        return commonParams;
    }

    /**
     * @description: Appends the Luhn check digit to a 14-digit IMEI body
     */
    private static String appendLuhnCheckDigit(String soureNumber) {
        // Only a 14-digit input gets a result; any other length returns an empty string. The body
        // must be all digits, or Integer.parseInt throws.
        int number;
        int sum = 0;
        String luhnCode = "";

        if (soureNumber.length() == 14) {
            char cr[] = soureNumber.toCharArray();
            // Digits are read in pairs: the even index is added as it is and the odd index is
            // doubled. A doubled value of 10 or more has 9 subtracted, which equals the sum of its
            // two digits. The loop steps i twice per pass, so an even length of 14 keeps cr[i] in
            // range.
            for (int i = 0; i < cr.length; i++) {
                number = Integer.parseInt(String.valueOf(cr[i]));

                i++;
                int number2 = Integer.parseInt(String.valueOf(cr[i])) * 2;
                number2 = number2 >= 10 ? (number2 - 9) : number2;
                sum += number + number2;
            }
            // Example: for "12345678901234" the pair sums are 5, 11, 8, 14, 9, 5 and 11, for a
            // total of 63. The check digit is 10 - 3 = 7, giving "123456789012347".
            int luhnNumber = sum % 10;

            // A sum that is already a multiple of 10 gets check digit 0 rather than 10, so the
            // result is always 15 characters.
            luhnCode = luhnNumber != 0 ? String.valueOf(10 - luhnNumber) : "0";
            luhnCode = soureNumber + luhnCode;
        }
        return luhnCode;
    }
}
