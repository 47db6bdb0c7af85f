/*
 * Static helpers for Android activities and contexts: launching activities with custom transition
 * animations, reading device facts, vibrating, checking whether given packages are installed, and
 * handing a driving route to external map apps through intent URIs. No method keeps state of its
 * own. Each one asks the platform service it needs at call time. The two navigation methods take
 * the route origin from values saved in SaveData and the destination from a Gps object. The status
 * bar helper takes its tint color from PublicParameter.
 */
package com.bradeno.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.ixlaria.goodstaxi.R;
import com.bradeno.manager.location.Gps;
import com.bradeno.manager.ui.customUI.SystemBarTintManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;

/**
 * 应用工具
 */
public class AppUtil {

	/**
	 * 动画窗口跳转
	 *
	 * @param ac
	 * @param intent
	 */
	public static void startNewAcitivity(Activity ac, Intent intent) {
		// makeCustomAnimation takes the enter animation first and the exit animation second, so
		// new_out_to_up plays on the incoming activity and new_in_from_down on the outgoing one.
		ActivityOptionsCompat options = ActivityOptionsCompat
				.makeCustomAnimation(ac, R.anim.new_out_to_up,
						R.anim.new_in_from_down);
		// ActivityCompat applies the options bundle where the platform supports it, so callers
		// need no version check of their own.
		ActivityCompat.startActivity(ac, intent, options.toBundle());
	}

	/**
	 * 启动窗口动画
	 *
	 * @param ac
	 * @param intent
	 */
	public static void startupNewAcitivity(Activity ac, Intent intent) {
		// Uses the same launch path as startNewAcitivity and differs only in the two animation
		// resources.
		ActivityOptionsCompat options = ActivityOptionsCompat
				.makeCustomAnimation(ac, R.anim.aph_to_up, R.anim.in_from_down);
		ActivityCompat.startActivity(ac, intent, options.toBundle());
	}

	/**
	 *
	 * 检查应用程序是否在运行 true 程序在运行 false 程序不在运行
	 *
	 * @param mContext
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static boolean isRunning(Context mContext) {
		try {
			ActivityManager am = (ActivityManager) mContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> lists;
			// Scans up to 100 tasks. A task counts only when both its top and its base activity
			// belong to this app's package, so a task started by another app that merely shows one
			// of our activities is not enough.
			lists = am.getRunningTasks(100);
			for (ActivityManager.RunningTaskInfo info : lists) {
				if (info.topActivity.getPackageName().equals(
						mContext.getPackageName())
						&& info.baseActivity.getPackageName().equals(
								mContext.getPackageName())) {
					return true;
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing service, is logged and reported as not running.
			Log.e("appUtil", e.getMessage());
			return false;
		}
		return false;
	}

	/**
	 * 获取手机IMEI
	 *
	 * @param context
	 * @return
	 */
	public static String getPhoneIMEI(Context context) {
		// Stays "" only when the telephony service is absent; otherwise the device-id result is
		// returned as it comes.
		String IMEI = "";
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (mTelephonyMgr != null) {
			IMEI = mTelephonyMgr.getDeviceId();
		}
		return IMEI;
	}

	/**
	 * 随机生成数字组
	 *
	 * @return
	 */
	public static String getRandomNumber() {
		// currentThreadTimeMillis counts the time this thread has run, not wall-clock time. Four
		// digits from nextInt(9), each 0 to 8, are appended. A thread time of 1234 with draws 5,
		// 0, 8, 3 yields "12345083", so two threads can produce the same value.
		long currenttime = SystemClock.currentThreadTimeMillis();
		Random random = new Random();
		String number = currenttime + "";
		number = number + random.nextInt(9) + random.nextInt(9)
				+ random.nextInt(9) + random.nextInt(9);
		return number;
	}

	/**
	 * 获取手机型号
	 *
	 * @return
	 */
	public static String getPhoneModel() {
		String phoneType = android.os.Build.BRAND; // 手机品牌
		StringBuilder sbStr = new StringBuilder();
		String phoneModel = android.os.Build.MODEL; // 手机品牌型号
		// Brand and model are joined with no separator, and empty parts are skipped. Brand "Acme"
		// with model "X1" gives "AcmeX1"; when both are empty the result is "".
		if (!TextUtils.isEmpty(phoneType)) {
			sbStr.append(phoneType);
		}
		if (!TextUtils.isEmpty(phoneModel)) {
			sbStr.append(phoneModel);
		}
		return sbStr.toString();
	}

	/**
	 * 获取底层操作系统版本
	 *
	 * @return
	 */
	public static String getPhoneSystem() {
		String phoneSystem = android.os.Build.VERSION.RELEASE;
		// Turns a null or empty release string into "", so callers never get null.
		if (TextUtils.isEmpty(phoneSystem)) {
			phoneSystem = "";
		}
		return phoneSystem;
	}

	/**
	 * 判断当前设备是手机还是平板
	 *
	 * @param context
	 * @return 平板返回 True，手机返回 False
	 */
	public static boolean isPad(Context context) {
		// The mask isolates the screen size class. Only LARGE and XLARGE compare at or above
		// LARGE, so those two classes count as a tablet and SMALL and NORMAL count as a phone.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 震动
	 *
	 * @param milliseconds
	 *            震动时间
	 */
	public static void vibrate(final Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * 震动
	 *
	 * @param pattern
	 *            [] pattern 自定义震动模式 数组中数字的含义依次是[静止时长，震动时长，静止时长，震动时长。。。]时长的单位是毫秒，下标 0
	 *            开始
	 * @param isRepeat
	 *            是否反复震动，如果是true，反复震动，如果是false，只震动一次
	 */
	public static void vibrate(final Activity activity, long[] pattern,
			boolean isRepeat) {
		Vibrator vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
		// The second argument is the index in pattern where repetition restarts. 1 loops from the
		// first vibrate entry and skips the initial pause; -1 plays the pattern once.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

	/**
	 * 获取WiFi MAC地址，WiFi关闭时临时打开，取到后再关闭
	 *
	 * @param activity
	 * @return
	 */
	public static String getMacAddress(Activity activity) {
		String mac = null;
		boolean isOpen = true;
		WifiManager wifiManager = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is switched on when it was off, and isOpen records that so it is switched back off
		// once an address has been read.
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
			isOpen = false;
		}
		// Polls every 200 ms and returns only once StringTools.isnotString accepts the address
		// read from the connection info.
		while (true) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			mac = wifiInfo != null ? wifiInfo.getMacAddress() : null;
			if (StringTools.isnotString(mac)) {
				if (!isOpen) {
					wifiManager.setWifiEnabled(false);
				}
				return mac;
			} else {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取IP地址
	 *
	 * @param activity
	 * @return
	 */
	public static String getIpAddress(Activity activity) {
		String ip = "";
		WifiManager wifi = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		if (wifi.isWifiEnabled()) {
			WifiInfo wifiinfo = wifi.getConnectionInfo();
			// The connection info packs the IPv4 address into an int with the first octet in the
			// lowest byte, and intToIp unpacks it.
			int ipAddress = wifiinfo.getIpAddress();
			ip = intToIp(ipAddress);
		} else {
			// With Wi-Fi off, the address comes from scanning the network interfaces instead, and
			// that scan can return null.
			ip = getIpAddress();
		}
		return ip;
	}

	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	private static String getIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();

					// Returns the first non-loopback address in interface order, which may be
					// IPv6. It returns null when no such address exists or when the enumeration
					// throws.
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}

	@SuppressLint("NewApi")
	public static String getMac(Activity activity) {
		try {
			Enumeration<NetworkInterface> e = NetworkInterface
					.getNetworkInterfaces();
			while (e.hasMoreElements()) {
				NetworkInterface item = e.nextElement();
				// Returns the first interface with a non-empty hardware address, turning its raw
				// bytes into a String with the default charset. Any exception yields "".
				byte[] mac = item.getHardwareAddress();
				if (mac != null && mac.length > 0) {
					return new String(mac);
				}
			}
		} catch (Exception ex) {
		}
		return "";
	}

	public static boolean isExistbaiduApk(Context mContext) {
		boolean isbaiduExitApk = true;
		// 获取包管理器
		PackageManager packageManager = mContext.getPackageManager();
		try {
			// getPackageInfo throws NameNotFoundException when the package is not installed, which
			// is the usual false path. The null branch and the generic catch also yield false.
			PackageInfo packageInfo = packageManager.getPackageInfo(
					"com.baidu.BaiduMap", 0);
			if (packageInfo != null) {
				isbaiduExitApk = true;
			} else {
				isbaiduExitApk = false;
			}
			return isbaiduExitApk;
		} catch (NameNotFoundException e) {
			isbaiduExitApk = false;
			e.printStackTrace();
		} catch (Exception e) {
			isbaiduExitApk = false;
			e.printStackTrace();
		}
		return isbaiduExitApk;
	}

	public static boolean isExistgaodeApk(Context mContext) {
		boolean isgaodeExitApk = true;
		// 获取包管理器
		PackageManager packageManager = mContext.getPackageManager();
		try {
			// Same check as isExistbaiduApk, applied to this package name.
			PackageInfo packageInfo = packageManager.getPackageInfo(
					"com.autonavi.minimap", 0);
			if (packageInfo != null) {
				isgaodeExitApk = true;
			} else {
				isgaodeExitApk = false;
			}
			return isgaodeExitApk;
		} catch (NameNotFoundException e) {
			isgaodeExitApk = false;
			e.printStackTrace();
		} catch (Exception e) {
			isgaodeExitApk = false;
			e.printStackTrace();
		}
		return isgaodeExitApk;
	}

	public static boolean isExistqqApk(Context mContext) {
		boolean isbaiduExitApk = true;
		// 获取包管理器
		PackageManager packageManager = mContext.getPackageManager();
		try {
			// Same installed-package check, for this package name.
			PackageInfo packageInfo = packageManager.getPackageInfo(
					"com.tencent.mobileqq", 0);
			if (packageInfo != null) {
				isbaiduExitApk = true;
			} else {
				isbaiduExitApk = false;
			}
			return isbaiduExitApk;
		} catch (NameNotFoundException e) {
			isbaiduExitApk = false;
			e.printStackTrace();
		} catch (Exception e) {
			isbaiduExitApk = false;
			e.printStackTrace();
		}
		return isbaiduExitApk;
	}

	public static boolean isExistweixinApk(Context mContext) {
		boolean isbaiduExitApk = true;
		// 获取包管理器
		PackageManager packageManager = mContext.getPackageManager();
		try {
			// Same installed-package check, for this package name.
			PackageInfo packageInfo = packageManager.getPackageInfo(
					"com.tencent.mm", 0);
			if (packageInfo != null) {
				isbaiduExitApk = true;
			} else {
				isbaiduExitApk = false;
			}
			return isbaiduExitApk;
		} catch (NameNotFoundException e) {
			isbaiduExitApk = false;
			e.printStackTrace();
		} catch (Exception e) {
			isbaiduExitApk = false;
			e.printStackTrace();
		}
		return isbaiduExitApk;
	}

	/**
	 * 百度协议导航
	 *
	 * @param ac
	 * @param gps
	 * @param totown
	 * @param tocity
	 */
	public static void baiduxieyiNavigation(Activity ac, Gps gps, String totown,
			String tocity) {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("intent://map/direction?origin=latlng:");
			// The origin is built from the latitude, longitude and address text saved under these
			// SaveData keys. A missing key leaves that field empty in the URI.
			sb.append(SaveData.getString("new_latitude", "") + ","
					+ SaveData.getString("new_longitude", ""));
			sb.append("|name:" + SaveData.getString("getAddrStr", ""));
			// The destination uses the Gps object's getWgLat and getWgLon values, labelled with
			// totown, and tocity is passed as the region.
			sb.append("&destination=latlng:" + gps.getWgLat() + ","
					+ gps.getWgLon() + "|name:" + totown);
			sb.append("&mode=driving&region=" + tocity);// 驾车导航
			sb.append("&src=" + ac.getPackageName());
			sb.append("&coord_type=gcj02");
			// This fragment tells Intent.parseUri which scheme and target package to set, so the
			// resulting intent is delivered only to that package.
			sb.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			Intent intent = Intent.parseUri(sb.toString(), 0);
			// If the target app is missing, startActivity throws. The catch blocks only print the
			// error, so the caller gets no failure signal.
			ac.startActivity(intent); // 启动调用
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 高德协议导航
	 *
	 * @param ct
	 * @param endAdress
	 * @param gps
	 * @param style
	 *            0：速度优先（时间），1：费用优先（不走收费路段的最快道路），2：距离优先，3：不走高速，4：躲避拥堵，
	 *            5：不走高速且避免收费，6：不走高速且躲避拥堵，7：躲避收费和拥堵，8：不走高速躲避收费和拥堵
	 */
	public static void gaodeNavigation(Context ct, String endAdress, Gps gps, String style) {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("androidamap://navi?sourceApplication=易货嘀&poiname=");
			sb.append(endAdress);
			sb.append("&lat=" + gps.getWgLat());
			sb.append("&lon=" + gps.getWgLon());
			// dev=0 marks the coordinates as GPS coordinates rather than the other system noted
			// above. style selects the route preference listed in the method comment.
			sb.append("&dev=0"); // 0:GPS坐标 1:国测局坐标（火星坐标)
			sb.append("&style=" + style);
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(sb.toString()));
			// Setting the package makes the VIEW intent resolve only to that app. When the app is
			// missing, the exception is printed and ignored.
			intent.setPackage("com.autonavi.minimap");
			ct.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@SuppressLint("InlinedApi")
	public static void updateStatusbar(Activity ac){
		// The window is made translucent first. The tint manager then colors both the status bar
		// and the navigation bar with PublicParameter.getcolor().
		ac.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	     SystemBarTintManager mTintManager = new SystemBarTintManager(ac);
	        // 开启管理器
	        mTintManager.setStatusBarTintEnabled(true);
	        // 设置导航条
	        mTintManager.setNavigationBarTintEnabled(true);
	        // 设置通知栏颜色
	        mTintManager.setTintColor(PublicParameter.getcolor());
	}
	
}
