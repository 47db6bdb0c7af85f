/*
 * Reads the device's Wi-Fi MAC address, turning Wi-Fi on for the lookup if needed, and caches the
 * address in SaveData under the key "mac".
 */
package com.ixlaria.until;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public class AppUtil {
	private static int iNotifyID = 0;
	private static int goodsNotify = 100000;

	 /**
	  * 获取手机MAC地址
	  */
	 public static String getMacAddress(Activity act) {
		 
		String mac ="";
		 WifiManager wm= (WifiManager)act.getSystemService(Context.WIFI_SERVICE);
		 // flag records whether Wi-Fi was already on, so it is switched back off only if this
		 // method turned it on.
		 boolean flag=true;
		 if(!wm.isWifiEnabled()){
			 wm.setWifiEnabled(true);
			 flag=false;
		 }
		 WifiInfo info = null;
		 // Polls every 200 ms until a non-empty address appears. There is no time limit, so the
		 // calling thread waits until then.
		 for (;;) {
			 info=wm.getConnectionInfo();
			 mac=info!=null?info.getMacAddress():null;
			 if(!TextUtils.isEmpty(mac)){
				  break;
			 }else{
				try {
					Thread.sleep(200L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			 }
		}
		if(!flag){
			 wm.setWifiEnabled(false);
		}
		SaveData.putString("mac", mac);
		return mac;
	 }
	  
}
