/*
 * Gathers stateless helpers for device identity, text checks and cleanup, activity launching with
 * transitions, and session teardown. Order matters on the logout path: logoutAndGoToLogin clears
 * ServiceUiConfig.options.uiCustomization, then clearAllUserData stops push and blanks the stored
 * user preferences, and only then does it start the login screen. The regex helpers and
 * toHalfWidth throw on null input.
 */
package com.bradeno.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.wangyixiaomi.qiyu.config.ServiceUiConfig;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * APP 输助类
 * 
 */
public class AppUtil2
{
	public static Logger LOG = LoggerFactory.getLogger("AppUtil");
	private static final Pattern IP_PATTERN =
            Pattern.compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$");

	/**
	 * 获取MAC地址
	 * 
	 * @deprecated 建议使用 {@link DeviceUtil#getMacAddress}
	 */
	@Deprecated
	public static String getMacAddressLegacy(Activity activity)
	{
		return DeviceUtil.getMacAddress(activity);
	}

	/**
	 * 获得设备的IMEI码
	 */
	public static String getDeviceId(Context context)
	{
		// A missing permission is caught and yields an empty string; whatever TelephonyManager
		// returns is passed on as is, which may itself be null.
		try
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null)
			{
				return tm.getDeviceId();
			}
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 将字符串转为半角文字
	 */
	public static String toHalfWidth(String QJstr)
	{
		// Example: the full-width space 12288 becomes 32, and the full-width letter 65313 becomes
		// 65 (65313 - 65248); characters outside 65281..65374 are left alone.
		char[] c = null;

		c = QJstr.toCharArray();

		for (int i = 0; i < c.length; i++)
		{
			// 全角空格
			if (c[i] == 12288)
			{
				c[i] = (char) 32;
				continue;
			}
			// 其他全角字符
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}

		return new String(c);
	}

	/**
	 * 获取一个异步线程池
	 * 
	 * @deprecated 建议使用 {@link AppContext#getExecutor()}
	 */
	@Deprecated
	public static Executor getExecutor()
	{
	    return AppContext.getInstance().getExecutor();
	}

	/**
	 * 启动Activity，并应用转场
	 */
	public static void startActivityWithAnimation(Activity activity, Intent intent)
	{
		activity.startActivity(intent);
		ActivityStarter.applyTransition(activity, "new_out_to_up", "new_in_from_down");
	}

	/**
	 * 启动Activity，并应用转场
	 */
	public static void startActivityWithTransition(Activity activity, Intent intent, String outTrans, String inTrans)
	{
		activity.startActivity(intent);
        ActivityStarter.applyTransition(activity, outTrans, inTrans);
	}

	/**
	 * 启动Activity，并应用转场
	 */
	public static void startActivity(Context context, Intent intent)
	{
		// The context is cast to Activity, so an application or service context throws
		// ClassCastException.
		startActivityWithAnimation((Activity) context, intent);
	}

	/**
	 * Delegates unchanged to logoutAndGoToLogin.
	 */
	public static void handleAuthorityFailure(Context activity, String httpResultBean) { logoutAndGoToLogin(activity, httpResultBean); }

	/**
	 * A non-empty string travels to the login screen under login_info, and FLAG_ACTIVITY_NEW_TASK
	 * lets a non-Activity context start it. free_landing is set to 2 before the start. Any
	 * exception is swallowed, so a failure can leave the data cleared with no login screen shown.
	 */
	public static void logoutAndGoToLogin(Context activity, String httpResultBean) {
		try {
			ServiceUiConfig.options.uiCustomization = null;
			AppUtil2.clearAllUserData();

            Intent intent = new Intent();
			// Named like StartPage names it (ActivityStarter.createIntent): the login screen is built apart.
			intent.setClassName(activity, "com.bradeno.android.activity.registerLogin.LoginActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (!TextUtils.isEmpty(httpResultBean))
			{
				Bundle bundle = new Bundle();
				bundle.putString("login_info", httpResultBean);
				intent.putExtras(bundle);
			}
            AppPreferences.putString("free_landing", "2");
			activity.startActivity(intent);

		} catch (Exception e) {

		}
	}

	/**
	 * 清除所有当前登录用户数据
	 */
	public static void clearAllUserData() {
		// Push is stopped before the stored values are blanked, and SessionFlags.userDataCleared
		// records that the clear ran.
		PushCenter.getInstance().stopPush();
        SessionFlags.userDataCleared = true;
        AppPreferences.putString("cardragmass", "");
        AppPreferences.putString("carLength", "");
        AppPreferences.putString("carplatenumber", "");
        AppPreferences.putString("carstruct", "");
        AppPreferences.putString("operatorid", "");
        AppPreferences.putString("realname", "");
        AppPreferences.putString("iswode", "");
        AppPreferences.putString("certificatenumber", "");
        AppPreferences.putString("bankcardnumber", "");
        AppPreferences.putString("faxin", "");
        AppPreferences.putString("accountNumber", "");
        AppPreferences.putString("sfz_status", "");
        AppPreferences.putString("jsz_status", "");
        AppPreferences.putString("xsz_status", "");
        AppPreferences.putString("set_payment_password", "");
        AppPreferences.putString("golddriverstatus", "");
        AppPreferences.putString("paymentback", "");
        AppPreferences.putString("invoiceback", "");
        AppPreferences.putString("jumpWork", "");
        AppPreferences.putString("headimg", "");
        AppPreferences.putString("getAddrStr", "");
        AppPreferences.putString("tantuo", "");
        AppPreferences.putString("cancel_order", "");
        AppPreferences.putString("BindCity", "");
        AppPreferences.remove("sp_is_debug");
        AppPreferences.putString("savePreload", "");
		// partyid is read before removing the keys that append it to a fixed name; partyid itself
		// is not cleared here.
		String partyId= AppPreferences.getString("partyid", "");
        AppPreferences.putString("squarePreservation", "0");
        AppPreferences.remove("sp_driver_school_examination_start_time");
        AppPreferences.remove("sp_driver_chool_examination" + partyId );
        AppPreferences.remove("sp_driver_school_examination_start_time" + partyId);
        AppPreferences.putString("mobilenumber", "");
		// Once app_stoken is blank, YouKaJavascriptInterface.getToken hands an empty string to web
		// pages.
		AppPreferences.putString("app_stoken", "");

		// The value held by DeviceUtil is overwritten only when one exists.
		if (DeviceUtil.hasSavedData()) {
			DeviceUtil.saveData("");
		}
		LOG.info("清除所有的数据....");
	}
	/**
	 * 判断QQ是否可用
	 */
	public static boolean isQqInstalled(Context context) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed;
			// that failure and any other give false.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
			if (packageInfo != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断字符串是否是数字
	 * @param str 字符
	 * @return true则为数字
	 */
	public static boolean isDigits(String str){
		// The star allows zero digits, so an empty string returns true; signs, decimal points and
		// spaces return false.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * 获取本地IP函数
	 */
	public static String getLocalIpAddress() {
		try {
			// Walks every interface and address and returns the first non-loopback one whose text
			// is a dotted IPv4 address. IPv6 addresses fail isIpAddress and are skipped, and null
			// comes back when nothing qualifies or enumeration fails.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface networkInterface = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = networkInterface
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddresss = enumIpAddr.nextElement();
					if (!inetAddresss.isLoopbackAddress() && isIpAddress(inetAddresss.getHostAddress())) {
						return inetAddresss.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {

		}
		return null;
	}

	/**
	 * 判断是否安装了微信
	 */
	public static boolean isWeChatInstalled(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			if (packageInfo != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * @param str 判断手机号
	 * @return 手机格式是否正确
	 * @throws PatternSyntaxException
	 */
	public static boolean isMobileNumber(String str)
			throws PatternSyntaxException {
		// ^ 匹配输入字符串开始的位置
		// \d 匹配一个数字，其中 \ 要转义，所以是 \\d
		// $ 匹配输入字符串结尾的位置
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(14[57]))\\d{8}$");
		// Requires one of the listed prefixes beginning with 13, 14, 15, 17 or 18, followed by
		// exactly eight digits.
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public static boolean isAlphaNumOrChinese(String str)
			throws PatternSyntaxException {
		// Letters, digits and CJK ideographs from 4e00 to 9fa5 are accepted, and the star lets an
		// empty string pass too.
		Pattern p = Pattern.compile("[0-9a-zA-Z\\u4e00-\\u9fa5]*"); // 定义一个模式，包含数字，大小写字母和汉字
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 是否是 ipv4 的 ip 地址
	 */
	public static boolean isIpAddress(String str) {
		Matcher m = IP_PATTERN.matcher(str);
		return m.matches();
	}

	/**
	 * 去除特殊符号
	 *
	 * @return 去除过特殊字符后的字符串
	 * @throws PatternSyntaxException
	 */
	public static String stripSpecialChars(String str)
			throws PatternSyntaxException {
		// 清除掉所有特殊字符
		String regex = "[^a-zA-Z0-9\u4e00-\u9fa5]";
		// Example: "a-b c!" becomes "abc"; spaces are removed along with punctuation.
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		str = m.replaceAll("").trim();
		return str;
	}
}
