/*
 * Defines the contract that MainImpl fulfils for the profile and authentication screens. It has
 * one notification method and two pure string helpers, getdata and the car length/type split. It
 * also has a version lookup and a group of methods that open edit dialogs and push saved changes
 * to the server. The dialog methods need an Activity-backed context because they inflate layouts
 * and start activities. The ChApplication parameter is part of several signatures. Callers rely on
 * the dialog methods for their side effects: they update a TextView and start a request. Only
 * getdata, getversionName, getCarlong and getCartype return values.
 */
package com.bradeno.common.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradeno.android.activity.myCenter.Name_authentication;
import com.bradeno.android.core.ChApplication;

/**
 * Implementations must treat the index argument of getdata as 1 to 6. In MainImpl, any other index
 * gives 0.
 */
public interface Mianbiz {
	/**
	 * 开启系统通知方法
	 * @param ct
	 * @param sTitle
	 * @param sText
	 * @param it
	 * @param type
	 * @param id
	 * @param customMusic 是否是自定义声音
	 */
	public void sendNotification(Context ct, CharSequence sTitle,
		CharSequence sText, Intent it, int type, int id,boolean customMusic);
	/**
	 * 
	 * @param datas 时间格式2015-05-13 21:49:42.0
	 * @param index 截取的类型1为年 2为月 3为日 4为小时 5为分钟 6为秒
	 * @return 
	 */
	public int getdata(String datas,int index);
	/**
	 * 获取版本名称
	 * @param context
	 * @return
	 */
	public String getversionName(Context context);
	
	/**
	 * 修改姓名弹窗
	 * @param context
	 * @param set_real_name
	 * @param application
	 * @param partyid
	 */
	public void name_info(Context context, TextView set_real_name, ChApplication application, String partyid);
	/**
	 * 立即认证弹窗
	 * @param context
	 */
	public void showlijirenzheng(Activity context);
	/**
	 * 设置载重
	 * @param context
	 * @param set_load
	 * @param application
	 * @param partyid
	 * @param set_the_license_plate_number
	 * @param set_plate_type 
	 * @param set_real_name 
	 */
	public void setload(Context context, TextView set_load, ChApplication application, String partyid, String set_the_license_plate_number,
			String set_plate_type, String set_real_name);
	/**
	 * 设置车牌号码
	 * @param context
	 * @param set_the_license_plate_number
	 * @param application
	 * @param partyid
	 * @param set_load 
	 * @param set_plate_type 
	 * @param set_real_name 
	 */
	public void set_car_number(Activity  context, TextView set_the_license_plate_number, ChApplication application, String partyid, String set_load
			, String set_plate_type, String set_real_name);
	/**
	 * 获取车长
	 * @param set_plate_type
	 * @return
	 */
	public String getCarlong(String set_plate_type);
	/**
	 * 获取车型
	 * @param set_plate_type
	 * @return
	 */
	public String getCartype(String set_plate_type);
	/**
	 * 点击实名认证弹窗
	 * @param the_real_name_authentication 
	 * @param operatorId 
	 * @param partyid 
	 * @param activity 
	 * @param real_name 
	 * @param setreaname  点击实名认证()
	 */
	public void jump_authentication(Activity activity, FrameLayout the_real_name_authentication, String partyid
			, String operatorId, TextView setreaname, FrameLayout real_name);
	/**
	 * 显示身份证
	 * @param context
	 * @param mm 
	 * @param tt 
	 */
	public void showSfz(final Activity context, final Name_authentication mm, final TextView tt);
}
