/*
 * Uploads one coordinate pair off the main thread: params[0] is sent as longitude and params[1] as
 * latitude, together with the stored partyid, and the server's reply is only logged. Nothing is
 * sent when no partyid is saved. onPostExecute clears Global.locationTask, so that shared slot is
 * empty again once the task has finished.
 */
package com.bradeno.android.AsyncTask;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.httpRequest.OKHttpClientUtil;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLocationTask extends AsyncTask<String, Void, Void>
{

	@Override
	public void onPostExecute(Void result)
	{
		Global.locationTask = null;
	}

	@Override
	protected Void doInBackground(String... params)
	{
		if (params != null && params.length > 0)
		{
			try
			{
				if (!TextUtils.isEmpty(SaveData.getString("partyid", "")))
				{
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("longitude", params[0]);
					jsonObject.put("latitude", params[1]);
					jsonObject.put("partyid", SaveData.getString("partyid", ""));
					Log.i("登陆上传的坐标", StringTools.getstring(
							OKHttpClientUtil.postHttpClientRequest(InterfaceAddress.updateLocationInfomation,
									jsonObject)));
				}
			} catch (JSONException e1)
			{
				e1.printStackTrace();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

}
