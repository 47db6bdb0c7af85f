/*
 * Implements RegistrationBiz using OKHttpClientUtil for requests and SaveData for stored
 * credentials. A caller typically gets a reply string from getdata and turns it into a map of
 * known keys with jiexiJson. Every method catches its own exceptions and prints them, so failures
 * show up as empty strings, partial maps or no action. jindu opens Main only when a password, a
 * party id and an account number are all saved.
 */
package com.bradeno.common.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.bradeno.android.activity.Main;
import com.bradeno.common.httpRequest.OKHttpClientUtil;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegistrationBizImpl implements RegistrationBiz {
	                                                                          //正则表达式
	public static boolean isNumeric(String str) {
	      // "[0-9]*" also matches an empty string, so isNumeric("") is true. A null argument
	      // throws.
	      Pattern pattern = Pattern.compile("[0-9]*");
	      Matcher isNum = pattern.matcher(str);
	      return isNum.matches();
	 }
	/**
	 *获取okhttp中的数据 
	 */
	@Override
	public String getdata(Context context, Handler handler, JSONObject jt,
			String path,String httptype) {
		// Stays "" when the path fails StringTools.isnotString, when httptype is neither "post"
		// nor "get", or when the request throws. A null httptype throws inside the try and also
		// yields "".
		String rs="";
		try {
			if(StringTools.isnotString(path)){
				if(httptype.equals("post")){
					 rs=OKHttpClientUtil.postHttpClientRequest(path, jt);
				}else if(httptype.equals("get")){
					 rs=OKHttpClientUtil.getHttpClientRequest(path, jt);	
				}
			}
			
			L.e("数据返回的结果:"+rs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	/**
	 * 接口返回数据解析参数封装Map
	 * @param json
	 * @return
	 */
	public Map<String,String> jiexiJson(String json){
		// Copies each known key only when it is present and not null. "result" is stored under the
		// key "rs". Invalid JSON yields an empty map, and a failure partway through keeps the keys
		// already copied.
		Map<String,String> list=new HashMap<String, String>();
		 try {
				JSONObject jt = new JSONObject(json);	
				if(!jt.isNull("result")){
				   list.put("rs", StringTools.getstring (jt.getString("result")));
				}
				if(!jt.isNull("msg")){
					   list.put("msg", StringTools.getstring (jt.getString("msg")));
				}
				if(!jt.isNull("count")){
					   list.put("count", StringTools.getstring (jt.getString("count")));
				}
				if(!jt.isNull("data")){
					   list.put("data", StringTools.getstring (jt.getString("data")));
				}
				if(!jt.isNull("description")){
					   list.put("description", StringTools.getstring (jt.getString("description")));
				}
				if(!jt.isNull("downloadurl")){
					   list.put("downloadurl", StringTools.getstring (jt.getString("downloadurl")));
				}
				if(!jt.isNull("version")){
					   list.put("version", StringTools.getstring (jt.getString("version")));
				}
				if(!jt.isNull("isforceupdate")){
					   list.put("isforceupdate", StringTools.getstring (jt.getString("isforceupdate")));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		return list;
	}
	public String getCurrentDataPath(Context ct) {
		// Builds "/data/data/<package>/" from the package name, or returns null when ct is null.
		return ct != null ? File.separator + "data" + File.separator
				+ "data" + File.separator + ct.getPackageName().toString()
				+ File.separator : null;
	}
	/**
	 * 获取用户名和密码
	 */
		public void getUserNameAndPassword(Context context,EditText phonenumber,EditText password) {
			try {
				//获取用户名
				String iphoneAndUserName = SaveData.getString("iphoneAndUserName", "");
				//存储密码
				String passWord = SaveData.getString("passWord", "");
				// Both fields are filled even when nothing is saved; in that case they get the ""
				// defaults.
				phonenumber.setText(iphoneAndUserName);
				password.setText(passWord);
		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	/**
	 * 进度(自动登陆直接进入首页)
	 */
		public  void jindu(Activity context) {
			try {
				String accountNumber = SaveData.getString("accountNumber", "");
				String password = SaveData.getString("passWord", "");
				// All three saved values must be present. If any is missing nothing happens and
				// the current screen stays.
				if (!TextUtils.isEmpty(password) && StringTools.isnotString(SaveData.getString("partyid","")) && !TextUtils.isEmpty(accountNumber)) {
					Intent intent = new Intent();
					intent.setClass(context, Main.class);
					Bundle bundle = new Bundle();
					// Main receives a fixed "tag" extra. The calling activity is not finished
					// here.
					bundle.putString("tag", "找货");
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

}
