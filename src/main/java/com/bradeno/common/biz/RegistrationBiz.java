/*
 * Contract for the login and registration helpers: sending a JSON request and returning the raw
 * reply, flattening selected reply fields into a map, building the app's data path, filling saved
 * credentials into login fields, and auto-entering the main screen.
 */
package com.bradeno.common.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.EditText;

import java.util.Map;

import org.json.JSONObject;

public interface RegistrationBiz {
	/**
	 * 链接网络请求
	 * @param context
	 * @param handler
	 * @param jt 参数
	 * @param path 接口地址
	 * @param type 接口链接方式
	 */ 
	public  String getdata(Context context, Handler handler,JSONObject jt,String path,String type);
	/**
	 * 解析json数据
	 * @param json
	 * @return
	 */
	public Map<String,String> jiexiJson(String json);
	public String getCurrentDataPath(Context ct); // 获取当前包路径
	
	// 获取账号密码
	public void getUserNameAndPassword(Context context,EditText phonenumber,EditText password);
	
	/**
	 * 进度设置
	 * @param context
	 */
	public  void jindu(Activity context);
}
