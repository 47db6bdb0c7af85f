/*
 * Sets up and starts the Baidu location clients held in LocationClients, and checks whether GPS is
 * on. Two builders return high-accuracy GCJ-02 options that differ only in whether simulated GPS
 * is accepted. The start methods start the shared main or backup client when it exists and is not
 * already running. The GPS checks ask LocationManager first and fall back to the secure settings
 * string, and a dialog can send the user to the system location settings. The synchronized methods
 * share the GpsUtils class lock.
 */
package com.draleno.module.locationAndMap.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.draleno.module.locationAndMap.R2;
import com.draleno.module.locationAndMap.client.LocationClients;
import com.draleno.module.majorclientSupport.DialogHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GpsUtils {

	private static Logger logger=LoggerFactory.getLogger("GpsApi");

	/**
	 * Each call returns a fresh option object; timeSpan goes straight to setScanSpan with no range
	 * check.
	 */
	public static synchronized LocationClientOption createHighAccuracyOption(int timeSpan) {
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationMode.Hight_Accuracy);

		option.setCoorType("gcj02"); // 设置坐标类型

		option.setOpenGps(true);

		option.setScanSpan(timeSpan); // 设置打点间隔

		option.SetIgnoreCacheException(false);

		option.setIsNeedAddress(true);

		option.setIsNeedLocationDescribe(true); // 需要描述

		option.setEnableSimulateGps(true); // 启动模拟位置

		option.setIsNeedLocationPoiList(false);

		option.setIgnoreKillProcess(true);
		return option;
	}

	/**
	 * 启动主LocationClient
	 */
	public static synchronized void startMainClient() {
		// Does nothing while mainClient is null, and any exception from isStarted or start is
		// caught and dropped, so the method returns normally either way.
		try {
			if (LocationClients.mainClient != null) {
				if (LocationClients.mainClient != null && !LocationClients.mainClient.isStarted()) {
					LocationClients.mainClient.start();
				}
			}
		} catch (Exception e) {
		}
	}
	public static void openLocationSettings(Activity context) {
		// Request code 0 comes back to this activity's onActivityResult when the settings screen
		// closes.
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// 设置完成后返回到原来的界面
		context.startActivityForResult(intent, 0);

	}
	public static void showGpsDialog(Activity activity, String msg) {
		final Activity dialogActivity = activity;
		final LayoutInflater layoutInflater = activity.getLayoutInflater();
		final View dialogView = layoutInflater.inflate(R2.Layout.dialog_gps_message, null);
		final FrameLayout cancelLayout = (FrameLayout) dialogView.findViewById(R2.Id.gps_stop);

		final FrameLayout selectPhotoLayout = (FrameLayout) dialogView.findViewById(R2.Id.gps_start);
		TextView message = (TextView) dialogView.findViewById(R2.Id.messagebody);
		message.setText(msg);
		final Dialog dialog = DialogHelper.createDialog(activity, dialogView);

		// If createDialog returns null, no dialog or listener is set up. The gps_stop view and
		// touches outside cancel the dialog; the gps_start view opens location settings and then
		// cancels.
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(true);

			cancelLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});

			selectPhotoLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openLocationSettings(dialogActivity);
					dialog.cancel();
				}
			});
			dialog.show();
		}
	}

	/**
	 * 判断当前GPS是否在系统设置中打开
	 *
	 * @return true 打开
	 */
	public static boolean isGpsEnabledInSettings(Context context) {
		// The value is a comma-separated provider list; a null or empty value gives false,
		// otherwise any substring match of gps gives true.
		String condition = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (!TextUtils.isEmpty(condition)) {
			return condition.contains(LocationManager.GPS_PROVIDER);
		}
		return false;
	}
	
	/**
	 * 判断GPS模块是否开启
	 */
	public static boolean isGpsEnabled(Context context) {
		boolean isEnabled = false;
		try {
			final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			// Any exception, from either check, leaves isEnabled false and is logged.
			if (!isEnabled) // isProviderEnabled 判断为关闭时再检查系统设置
			{
				isEnabled = isGpsEnabledInSettings(context);
			}
		} catch (Exception e) {
			logger.warn("GPS异常", e);
		}
		return isEnabled;
	}

	/**
	 * Same settings as createHighAccuracyOption, except that simulated GPS locations are refused.
	 */
	public static synchronized LocationClientOption createHighAccuracyOptionNoSimulation(
			int value) {
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationMode.Hight_Accuracy);

		option.setCoorType("gcj02"); // 设置坐标类型

		option.setOpenGps(true);

		option.setScanSpan(value); // 设置打点间隔

		option.SetIgnoreCacheException(false);

		option.setIsNeedAddress(true);

		option.setEnableSimulateGps(false); // 不允许模拟位置

		option.setIsNeedLocationDescribe(true); // 需要描述

		option.setIsNeedLocationPoiList(false);

		option.setIgnoreKillProcess(true);
		return option;
	}


	/**
	 * 启动备用LocationClient
	 */
	public static synchronized void startBackupClient() {
		try {
			if (LocationClients.backupClient != null) {
				if (LocationClients.backupClient != null && !LocationClients.backupClient.isStarted()) {
					LocationClients.backupClient.start();
				}
			}
		} catch (Exception e) {
		}
	}


}
