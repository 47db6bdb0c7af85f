/*
 * Gathers device and app descriptors into a list of non-empty strings when the object is
 * constructed. Build fields are read during field initialisation, and the constructor then calls
 * collectInfo. collectInfo fills the remaining fields from TelephonyManager and DeviceUtil, then
 * appends each value that is not null or empty to infoList in a fixed order.
 */
package com.draleno.module.pushcenter.model;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.draleno.module.common.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <br/>功能描述:收集设备信息
 */
public class DeviceInfo2 {
    private static Logger logger = LoggerFactory.getLogger("DeviceInfo");
    private String model = Build.MODEL;
    private String serial = Build.SERIAL;
    private String brand = Build.BRAND;
    private int sdkVersion = Build.VERSION.SDK_INT;
    private String imei;
    private String simOperator;
    private String deviceId;
    private String networkType;
    private String androidId;
    private String appVersion;
    private List<String> infoList = new ArrayList<>();

    public DeviceInfo2(Context context) {
        collectInfo(context);
    }

    /**
     * Skipping null and empty values means list positions are not fixed: if the serial is empty,
     * brand moves up to index 1.
     */
    private void addInfo(String content) {
        if (!TextUtils.isEmpty(content)) {
            infoList.add(content);
        }
    }

    /**
     * Returns the operator name from TelephonyManager, or an empty string when the service is
     * missing or the call throws SecurityException, which is logged.
     */
    public static String getSimOperator(@NonNull Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getSimOperatorName();
            }
        } catch (SecurityException e) {
            logger.warn("", e);
        }
        return "";
    }

    /**
     * Returns the list itself, so changes made by the caller show up here.
     */
    public List<String> getInfoList() {
        return infoList;
    }

    /**
     * Appends without clearing infoList, so calling it again after construction adds a second copy
     * of every entry.
     */
    public void collectInfo(Context context) {
        simOperator = getSimOperator(context);
        deviceId = DeviceUtil.getDeviceId(context);
        networkType = DeviceUtil.getNetworkType(context);
        appVersion = DeviceUtil.getAppVersion(context);

        addInfo(model);
        addInfo(serial);
        addInfo(brand);
        // sdkVersion is an int, so this entry is never empty, for example "28".
        addInfo(String.valueOf(sdkVersion));
        addInfo(imei);
        addInfo(simOperator);
        addInfo(deviceId);
        addInfo(String.valueOf(networkType));
        addInfo(androidId);
        addInfo(appVersion);
    }
}
