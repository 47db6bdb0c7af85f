/*
 * Holds static device and session values for the process. init copies package name, device id,
 * version name and code, the stored party id and the uuid from the Context, device helpers and
 * preferences, and draws a random session id. getLogVersion reports the loaded policy's version
 * from LogManager, or "1" when none is loaded.
 */
package com.midario;

import android.content.Context;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.utils.DeviceUtil;

import java.util.UUID;

/**
 * Process-wide holder of device and session fields. Everything stays at its default until init
 * runs, and the partyId and uuid getters retry their lookups lazily when the stored value is
 * empty.
 */
public class DeviceInfo2 {

	/**
	 * Kept so that getUuid can retry after init; until init runs it is null, and that null is what
	 * getUuid hands to DeviceUtil.getUuid.
	 */
	private static Context context;
	private static String appVersion = "1";
	private static String packageName = "";
	private static String deviceId = "";
	private static int versionCode = 1;
	private static String partyId = "";
	private static String sessionId = "";
	private static String uuid = "";

	public static String getLogVersion() {
		if (LogManager.policy != null) {
			return LogManager.policy.getVersion();
		} else {
			return "1";
		}
	}

	public static void init(Context context) {
		DeviceInfo2.context = context;
		packageName = context.getPackageName();
		deviceId = DeviceUtil.getDeviceId(context, true);
		appVersion = DeviceUtil.getVersionName(context);
		versionCode = DeviceUtil.getVersionCode(context);
		partyId = AppPreferences.getString("partyid", "");
		// Each init call draws a new value, so a second init starts a new session id.
		sessionId = UUID.randomUUID().toString();
		uuid = DeviceUtil.getUuid(context);
	}

	public static String getPackageName() {
		return packageName;
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static String getAppVersion() {
		return appVersion;
	}

	public static int getVersionCode() {
		return versionCode;
	}

	public static String getPartyId() {
		// partyId为空时重新从sp中读取
		if (TextUtils.isEmpty(partyId)) {
			partyId = AppPreferences.getString("partyid", "");
		}
		return partyId;
	}

	public static String getUuid() {
		// 获取uuid
		if (TextUtils.isEmpty(uuid)) {
			uuid = DeviceUtil.getUuid(context);
		}
		return uuid;
	}

	public static String getSessionId() {
		return sessionId;
	}
}
