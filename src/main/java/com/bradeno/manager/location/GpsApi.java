/*
 * A thin layer over GpsUtils and the shared Global.locationClient, which must already exist before
 * InitLocation is called.
 */
package com.bradeno.manager.location;

import com.draleno.module.locationAndMap.util.GpsUtils;
import com.bradeno.common.transxmpp.Global;

/**
 * 定位：给全局的百度 LocationClient 设置打点间隔并开始定位
 */
public class GpsApi {

	/**
	 * @param scanSpan 打点间隔（毫秒）
	 */
	public static void InitLocation(int scanSpan) {
		Global.locationClient.setLocOption(GpsUtils.createHighAccuracyOption(scanSpan));
		// Later calls only replace the option, so the interval can change without a restart.
		if (!Global.locationClient.isStarted()) {
			Global.locationClient.start();
		}
	}

	public static boolean isGPSEnable(android.content.Context context) {
		return GpsUtils.isGpsEnabled(context);
	}

	public static void kaiqiGps(android.app.Activity activity, String msg) {
		GpsUtils.showGpsDialog(activity, msg);
	}
}
