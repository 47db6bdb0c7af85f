/*
 * Contract for registration helpers: a progress dialog, filling in saved credentials, a request
 * built from parallel key and value arrays posted to a path, and parsing a JSON reply into a map.
 */
package com.ixlaria.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.EditText;

import java.util.Map;

public interface RegistrationBiz {
	// 设置进度提示框
	public void jindu(Activity activity);

	// 获取用户名和密码
	public void getUserNameAndPassword(final Context context,
			final EditText et_username, final EditText et_password);

	// 获取返回信息
	public String getdata(Context context, Handler handler, String key[],
			String value[], String path);

	// 解析返回json
	public Map<String, String> jiexiJson(String result);
}
