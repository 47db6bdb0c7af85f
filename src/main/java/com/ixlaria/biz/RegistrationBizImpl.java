/*
 * Shared helper for the network tasks: getdata posts parallel key and value arrays as one JSON
 * object, and jiexiJson flattens the reply into a map with keys rs, msg, data and, when present,
 * count, which callers test against success. The other methods read saved login values through
 * SaveData. Each method catches its own exceptions, so failures appear as empty strings or partial
 * maps.
 */
package com.ixlaria.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixlaria.activity.NewMain;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.crash.CrashHandler;
import com.ixlaria.until.HttpURLConnectionTest;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.SaveData;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegistrationBizImpl implements RegistrationBiz {
	// 判断输入的内容是否都是数字
	public static boolean isNumeric(String str) {
		// The star also accepts zero digits, so an empty string counts as numeric.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	@Override
	public String getdata(Context context, Handler handler_error, String[] key, String[] value, String path) {
		String rs = "";
		JSONObject js = new JSONObject();
		try {
			// Keys are copied only when both arrays are non-empty and equally long; otherwise an
			// empty JSON object is still posted.
			if (key != null && value != null && key.length > 0 && value.length > 0 && key.length == value.length) {
				for (int i = 0; i < key.length; i++) {
					js.put(key[i], value[i]);
				}
			}
			if (CrashHandler.isNetworkAvailable(context) && JSONStrMap.isnotString(path)) {
				rs = HttpURLConnectionTest.getPost(path, js);
			} else {
				// Message 1 tells the caller's handler the request was not sent, and rs is
				// returned empty.
				if (handler_error != null)
					handler_error.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	@Override
	/*--------------------------
	 解析json数据
	 -------------------------*/
	public Map<String, String> jiexiJson(String json) {
		Map<String, String> list = new HashMap<String, String>();
		try {
			JSONObject jt = new JSONObject(json);
			// getString throws if result or msg is absent; the catch then returns the map as
			// filled so far, without rs, which callers treat as a failed reply.
			String result = jt.getString("result");
			String msg = jt.getString("msg");
			boolean countb = jt.isNull("count");
			if (!countb) {
				String count = jt.getString("count");
				list.put("count", count);
			}
			if (result.equals("success")) {
				// Only a success reply carries data; any other result stores data as an empty
				// string, so after a full parse data is never null.
				String jo = jt.getString("data");
				list.put("data", jo);
			} else {
				list.put("data", "");
			}
			list.put("msg", msg);
			list.put("rs", result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	/*------------------------------------------------
	 用户名和密码
	 ------------------------------------------------*/
	public void getUserNameAndPassword(Context context, EditText phonenumber, EditText password) {
		try {
			phonenumber.setText(SaveData.getString("iphoneAndUserName", ""));
			password.setText(SaveData.getString("passWord", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	/*-----------------------------
	 已保存账号时进入主界面
	 -----------------------------*/
	public void jindu(final Activity context) {
		try {
			String partyid = SaveData.getString("partyid", "");
			String password = SaveData.getString("passWord", "");
			String operatorid = SaveData.getString("operatorid", "");
			// operatorid may be empty; only password and partyid decide whether the saved login is
			// used, and its extra is spelled operatorId.
			if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(partyid)) {
				Intent intent = new Intent();
				intent.setClass(context, NewMain.class);
				Bundle bundle = new Bundle();
				bundle.putString("partyid", partyid);
				bundle.putString("operatorId", operatorid);
				bundle.putString("password", password);
				bundle.putString("tag", "找货");
				bundle.putString("showGps", "1");
				intent.putExtras(bundle);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.in_from_down,
						R.anim.out_to_up);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
