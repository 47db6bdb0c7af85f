/*
 * Fetches, on a background thread, the count of items not yet evaluated for the party id in
 * params[0]. The request is posted with a fixed ownerrole and the stored app_stoken. The reply is
 * parsed into a map. On success the count is stored in PublicParameter.weipinglunnum and a display
 * message goes to Global.showText. On authorityFailure the saved session is cleared, and any other
 * failure message goes to the caller's handler as what 2. Exceptions are printed and swallowed.
 */
package com.bradeno.android.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradeno.common.biz.RegistrationBizImpl;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.SaveData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShowNoCommentNumber extends AsyncTask<String, Void, String>
{
	private RegistrationBizImpl bizImpl = new RegistrationBizImpl();
	private Context context;
	private Handler handler;

	public ShowNoCommentNumber(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected String doInBackground(String... params)
	{
		try
		{
			String path = InterfaceAddress.selectNoEvaluationCountByPartyid;
			JSONObject jt = new JSONObject();
			jt.put("partyid", params[0]);
			jt.put("ownerrole", "司机");
			jt.put("app_stoken", SaveData.getString("app_stoken", ""));
			String entry = bizImpl.getdata(context, null, jt, path, "post");
			Map<String, String> map = new HashMap<String, String>();
			// An empty reply leaves the map empty, so rs is null and no message is sent at all.
			if (!TextUtils.isEmpty(entry))
			{
				map = bizImpl.jiexiJson(entry);
			}
			Message message;
			String rs = map.get("rs");
			String msg = map.get("msg");
			if(!TextUtils.isEmpty(rs)) {
				if ("success".equals(rs))
				{
					if (!TextUtils.isEmpty(map.get("data")))
					{
						PublicParameter.weipinglunnum = Integer.parseInt(map.get("data"));
						// A count of 150 sends what 1 with "99+", a count of 7 sends what 1 with
						// "7", and zero or a negative count sends what 2 with no text.
						if (PublicParameter.weipinglunnum > 99)
						{
							message = Global.showText.obtainMessage(1, "99+");
						} else if (PublicParameter.weipinglunnum > 0 && PublicParameter.weipinglunnum <= 99)
						{
							message = Global.showText.obtainMessage(1, String.valueOf(PublicParameter.weipinglunnum));
						} else
						{
							message = Global.showText.obtainMessage(2);
						}
						Global.showText.sendMessage(message);
					}
				}else if (msg.equals("authorityFailure")){
					SaveData.cleanShared(context,"权限失效，请重新登录");
				}else {
					message = Message.obtain();
					message.what = 2;
					message.obj= msg;
					handler.sendMessage(message);
				}
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);

	}

}
