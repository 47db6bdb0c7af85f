/*
 * Contract that MainImpl fulfils and MyHandler calls. It covers posting notifications, reading
 * fields from a fixed-layout date string and looking up the app version. It also covers three
 * profile edit dialogs, and splitting a vehicle string at 米 into its length and type.
 */
package com.ixlaria.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bradeno.android.core.ChApplication;

public interface Mianbiz {
   //发送通知
	public void sendNotification(Context context,CharSequence tickerText, CharSequence line1, Intent intent,int sound, int id);
	//解析日期字符串,返回指定位置的年、月、日、时、分或秒
	public int getdata(String datas,int index);
	//获取版本号
	public String getversionName(Context context);
	//设置用户姓名信息
	public void name_info(Context context,TextView set_real_name,ChApplication application,String partyid);
	//设置用户载重信息
	public void setload(Context context, TextView set_load, ChApplication application,String partyid,String  set_the_license_plate_number,String  set_plate_type,String  set_real_name);
	//设置车牌号
	public void set_car_number(Activity context,TextView set_the_license_plate_number  ,ChApplication application,String partyid,String  set_load,String  set_plate_type,String  set_real_name) ;

	/**
	 * 获取车长
	 */
	public String getCarlong(String set_plate_type);

	/**
	 * 获取车的类型
	 */
	public String getCartype(String set_plate_type);

}
