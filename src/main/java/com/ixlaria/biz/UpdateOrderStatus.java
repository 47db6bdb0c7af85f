/*
 * Changes the status of one trade on the server and reacts to the result. onPreExecute shows a
 * progress dialog and disables layout, doInBackground posts params[0] as the trade id with the
 * constructor's status and parses the reply, and onPostExecute dismisses the dialog and re-enables
 * layout whatever happened. Success also calls publishProgress, so onProgressUpdate restarts
 * location tracking on the UI thread for certain statuses.
 */
package com.ixlaria.biz;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bradeno.android.activity.order.OrderFragment;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.entry.Order_Adapter;
import com.ixlaria.gpsclass.domain.GpsApi;
import com.bradeno.common.util.SaveData;
import com.ixlaria.xmpp.domain.Global;

import java.util.HashMap;
import java.util.Map;

public class UpdateOrderStatus extends AsyncTask<String, Integer, String> {
	private Context context;
	private Handler handler;
	private RegistrationBizImpl impl = new RegistrationBizImpl();
	private View layout;
	private int num;
	private Order_Adapter oAdapter;
	private String status;
	private OrderFragment fragment = new OrderFragment();

	public UpdateOrderStatus(Context context, Handler handler, Order_Adapter oAdapter, View layout, int num, String status) {
		this.context = context;
		this.handler = handler;
		this.layout = layout;
		this.num = num;
		this.oAdapter = oAdapter;
		this.status = status;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// 显示进度对话框
		PublicDialog.showAcitvtyDialog(oAdapter.fragment.getActivity());
		layout.setClickable(false);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		PublicDialog.can_ActivtyCanDialog();
		layout.setClickable(true);
	}

	@Override
	protected String doInBackground(String... params) {
		String returnvalue = "";
		try {
			String[] key = { "goodstaxitradeid", "status" };
			String[] value = { params[0], status };
			String path = "https://api.example/goodstaxiappcs/updateStatusToTrade";
			returnvalue = impl.getdata(context, handler, key, value, path);
			Map<String, String> map = new HashMap<String, String>();
			if (!TextUtils.isEmpty(returnvalue)) {
				map = impl.jiexiJson(returnvalue);
			}
			String rs = map.get("rs");
			String msg = map.get("msg");
			if (!TextUtils.isEmpty(rs)) {
				if (rs.equals("success")) {
					// On success the reply's data is saved as inputBackstagetime and message 4
					// carries the num passed to the constructor.
					SaveData.putString("inputBackstagetime", map.get("data"));
					Message message = handler.obtainMessage(4, num);
					handler.sendMessage(message);
					publishProgress(1);

				} else {
					// A non-success reply sends message 2 with the server's msg, then the empty
					// message 3.
					Message message = handler.obtainMessage(2, msg);
					handler.sendMessage(message);
					handler.sendEmptyMessage(3);
				}
			} else {
				if (!TextUtils.isEmpty(msg)) {
					Message message = handler.obtainMessage(2, msg);
					handler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnvalue;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// 待装货 and 待卸货 restart tracking with 10000 and set isshifengzhong to 1; 待确认 restarts it
		// with 600000 and sets isshifengzhong to 2 only if the client was running.
		if (status.equals("待装货") || status.equals("待卸货")) {
			if (Global.locationClient.isStarted()) {
				Global.locationClient.stop();
			}
			SaveData.putString("guijishifousave", "1");
			GpsApi.InitLocation(10000);
			SaveData.putString("isshifengzhong", "1");
		}
		if (status.equals("待确认")) {
			if (Global.locationClient.isStarted()) {
				Global.locationClient.stop();
				SaveData.putString("isshifengzhong", "2");
			}
			SaveData.putString("guijishifousave", "1");
			GpsApi.InitLocation(600000);
		}
	}
}
