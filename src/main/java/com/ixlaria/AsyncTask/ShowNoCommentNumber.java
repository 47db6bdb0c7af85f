/*
 * A background task that fetches the no-evaluation count for the party id in params[0] with the
 * owner role 司机. It stores that count in PublicParameter.weipinglunnum and posts a badge message
 * to Global.showText and, when non-null, Global.showTex. A non-success rs sends what 2 with the
 * server message to the handler given at construction.
 */
package com.ixlaria.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixlaria.biz.RegistrationBizImpl;
import com.bradeno.common.util.PublicParameter;
import com.ixlaria.xmpp.domain.Global;

import java.util.HashMap;
import java.util.Map;

public class ShowNoCommentNumber extends AsyncTask<String, Void, String> {
	private Handler handler;
	private Context context;
	private RegistrationBizImpl bizImpl = new RegistrationBizImpl();

	public ShowNoCommentNumber(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			String[] key = new String[] { "partyid", "ownerrole" };
			// params[0] is required; calling with no arguments throws, and the exception is caught
			// and logged below.
			String[] value = new String[] { params[0], "司机" };
			String path = "https://api.example/goodstaxiappcs/selectNoEvaluationCountByPartyid";
			// No handler is passed for the request itself; only the constructor's handler is used
			// below.
			String entry = bizImpl.getdata(context, null, key, value, path);
			Map<String, String> map = new HashMap<String, String>();
			if (!TextUtils.isEmpty(entry)) {
				map = bizImpl.jiexiJson(entry);
			}
			String rs = map.get("rs");
			String msg = map.get("msg");

			if (!TextUtils.isEmpty(rs)) {
				if ("success".equals(rs)) {
					if (!TextUtils.isEmpty(map.get("data"))) {
						// Non-numeric data throws NumberFormatException and is caught, so no badge
						// is sent and the stored count keeps its old value.
						PublicParameter.weipinglunnum = Integer.parseInt(map
								.get("data"));
						Message message;
						// Badge rule, e.g. 120 gives what 1 with "99+", 7 gives what 1 with "7",
						// and 0 or a negative count gives what 2 to hide the badge.
						if (PublicParameter.weipinglunnum > 99) {
							message = Global.showText.obtainMessage(1, "99+");
						} else if (PublicParameter.weipinglunnum > 0
								&& PublicParameter.weipinglunnum <= 99) {
							message = Global.showText.obtainMessage(1,
									String.valueOf(PublicParameter.weipinglunnum));
						} else {
							message = Global.showText.obtainMessage(2);
						}
						// Unlike showTex, showText is not null-checked; if it is null, the
						// exception is caught and showTex is not updated.
						Global.showText.sendMessage(message);
						if (Global.showTex!=null) {
							Message message2;
							if (PublicParameter.weipinglunnum > 99) {
								message2 = Global.showTex.obtainMessage(1, "99+");
							} else if (PublicParameter.weipinglunnum > 0
									&& PublicParameter.weipinglunnum <= 99) {
								message2 = Global.showTex.obtainMessage(1,
										String.valueOf(PublicParameter.weipinglunnum));
							} else {
								message2 =Global.showText.obtainMessage(2);
							}
							Global.showTex.sendMessage(message2);
						}
						
					}

				} else {
					// Reached only for a non-empty rs other than "success"; an empty rs sends
					// nothing.
					Message message = Message.obtain();
					message.what = 2;
					message.obj = msg;
					handler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

	}
}
