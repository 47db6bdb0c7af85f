/*
 * Background job that sends a location and partyid to updateLocationInfomation when the network
 * check passes, printing the raw reply; it has no UI step and doInBack always returns null.
 */
package com.ixlaria.biz;

import android.content.Context;
import android.text.TextUtils;

import com.ixlaria.AsyncTask.RegistrationAsyncTask;
import com.bradeno.manager.location.Locationentry;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.util.DataExchangeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆时 更新 坐标线程
 */
public class UpdateLocationTask implements RegistrationAsyncTask.ShowActivty {
	private Context context;

	public UpdateLocationTask(Context context) {
		this.context = context;
	}

	@Override
	public void submitUi() {

	}

	@Override
	public String doInBack(Object... params) {
		try {
			// params[0] must be a Locationentry and params[1] a non-empty partyid string;
			// otherwise nothing is sent.
			if (params != null && params.length > 0) {
				Locationentry location = (Locationentry) params[0];
				if (location != null && !TextUtils.isEmpty((String) params[1])) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("longitude", location.getLongitude());
					jsonObject.put("latitude", location.getLatitude());
					jsonObject.put("partyid", (String) params[1]);
					// Offline means the update is skipped with no retry.
					if (CrashHandler.isNetworkAvailable(context)) {
						// 更新当前坐标
						String result = DataExchangeUtil.POST("https://api.example/goodstaxiappcs/updateLocationInfomation", jsonObject);
						System.out.println("登陆上传的坐标" + result);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onPostExecute(String result) {

	}
}
