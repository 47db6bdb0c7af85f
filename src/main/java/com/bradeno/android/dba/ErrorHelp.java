/*
 * Builds an ErrorLog from an error text plus saved user details, device data and the app version,
 * and stamps it with the current time. It then inserts the record through the ErrorDatabase held
 * in Global.errorDatabase, creating that object on first use.
 */
package com.bradeno.android.dba;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.util.SaveData;
import com.bradeno.manager.entry.ErrorLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ErrorHelp {
	private static DateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static void saveerror(Context context, String error) {
		String time = formatter.format(new Date());
		ErrorLog er = new ErrorLog();
		er.setPartyId(SaveData.getString("partyid", ""));
		er.setEhuodiVersion(getversionName(context));
		er.setExceptionData(error);
		er.setMobileNumber(SaveData.getString("iphoneAndUserName", ""));
		er.setOperationSystem(String.valueOf(Build.VERSION.RELEASE));
		er.setCreateDate(time);
		er.setPhoneModelNumber(Build.MODEL);
		er.setRealName(SaveData.getString("realname", ""));
		saveErrorData(er, context);
	}

	private static void saveErrorData(ErrorLog er, Context context) {
		if (Global.errorDatabase == null) {
			Global.errorDatabase = new ErrorDatabase(context);
		}
		// open is called on every save so a database closed elsewhere is reopened before the
		// insert; the insert result is ignored.
		Global.errorDatabase.open();
		Global.errorDatabase.saveErrorlog(er);
	}

	private static String getversionName(Context context) {
		String version = null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the package lookup fails, which leaves ehuodiVersion null in the stored row.
		return version;
	}

}
