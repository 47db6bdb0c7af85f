/*
 * Moves a waybill, identified by params[0], to its next stage and adjusts location tracking to
 * match. The constructor's status picks the endpoint: 待装货 posts to setOutTrade, 待卸货 to loadTrade,
 * and 待确认 to unloadTrade. onPreExecute shows a dialog and disables the layout, and onPostExecute
 * undoes both. On success the returned data is saved as inputBackstagetime and the handler gets
 * what 4 carrying num and status. publishProgress then hands control to onProgressUpdate on the
 * main thread, which reconfigures the shared Global.locationClient.
 */
package com.bradeno.android.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.LocationClient;
import com.bradeno.android.activity.order.OrderFragment;
import com.bradeno.android.baseAdapter.Order_Adapter;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.biz.RegistrationBizImpl;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.manager.location.GpsApi;
import com.bradeno.manager.location.MyLocationListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateOrderStatus extends AsyncTask<String, Integer, String>
{
	private RegistrationBizImpl impl = new RegistrationBizImpl();
	private String tradenumber;
	private Context context;
	private Order_Adapter oAdapter;
	private Handler handler;
	private View layout;
	/**
	 * Position echoed back to the handler in the what-4 bundle.
	 */
	private int num;
	private OrderFragment fragment = new OrderFragment();
	private DateFormat formatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
	private String status;

	public UpdateOrderStatus(Context context, Handler handler, Order_Adapter oAdapter, View layout, int num,
			String status)
	{
		this.context = context;
		this.handler = handler;
		this.layout = layout;
		this.num = num;
		this.oAdapter = oAdapter;
		this.status = status;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		PublicDialog.showBtnDialog(oAdapter.fragment.getActivity());
		// Disabling the layout blocks repeat taps while the request runs; onPostExecute makes it
		// clickable again.
		layout.setClickable(false);
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		PublicDialog.can_ActivtyCanDialog();
		layout.setClickable(true);
	}

	@Override
	protected String doInBackground(String... params)
	{
		String returnvalue = "";
		try
		{
			JSONObject jt = new JSONObject();
			jt.put("tradenumber", params[0]);
			tradenumber = params[0];
			jt.put("app_stoken", SaveData.getString("app_stoken", ""));
			// Any other status leaves path empty, and the request is still sent with it.
			String path = "";
			if (status.equals("待装货"))
			{
				path = InterfaceAddress.setOutTrade;
			} else if (status.equals("待卸货"))
			{
				path = InterfaceAddress.loadTrade;
			} else if (status.equals("待确认"))
			{
				path = InterfaceAddress.unloadTrade;
			}
			returnvalue = impl.getdata(context, handler, jt, path, "post");
			Map<String, String> map = new HashMap<String, String>();
			// A blank reply leaves the map empty, so rs and msg are null and no message is sent.
			if (StringTools.isnotString(returnvalue))
			{
				map = impl.jiexiJson(StringTools.iserrot(returnvalue));
			}

			Message message;
			String rs = map.get("rs");
			String msg = map.get("msg");
			if (!TextUtils.isEmpty(rs))
			{
				//提示运单修改成功
				if (rs.equals("success"))
				{
					SaveData.putString("inputBackstagetime", map.get("data"));
					message = handler.obtainMessage(4);
					Bundle bd = new Bundle();
					bd.putInt("num", num);
					bd.putString("status", status);
					message.setData(bd);
					handler.sendMessage(message);
					// publishProgress moves the tracking setup to the main thread, where the new
					// Handler below can bind to a looper.
					publishProgress(1);
				}else if (msg.equals("authorityFailure")){
					SaveData.cleanShared(context,"权限失效，请重新登录");
				} else
				{
					message = handler.obtainMessage(2, msg);
					handler.sendMessage(message);
					// Failure sends the server message as what 2, followed by an empty what 3.
					handler.sendEmptyMessage(3);
				}
			} else if (!TextUtils.isEmpty(msg))
			{
				// With no rs but a msg, only what 2 is sent.
				message = handler.obtainMessage(2, msg);
				handler.sendMessage(message);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return returnvalue;
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		super.onProgressUpdate(values);
		// The client is created and registers its listener once, then later tasks reuse it through
		// Global.
		if (Global.locationClient == null)
		{
			Global.locationClient = new LocationClient(context);
			MyLocationListener mMyLocationListener = new MyLocationListener(context);
			Global.locationClient.registerLocationListener(mMyLocationListener);
		}
		if (status.equals("待装货"))
		{
			// For 待装货 a running client is stopped, and after 3000 ms GpsApi.InitLocation(10000)
			// restarts updates; 待确认 does the same with 600000.
			if (Global.locationClient.isStarted())
			{
				Global.locationClient.stop();
			}
			SaveData.putString("guijishifousave", "1");
			// 启动轨迹上传线程
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// 开启定时刷新经纬度
					GpsApi.InitLocation(10000);
				}
			}, 3000);
			SaveData.putString("isshifengzhong", "1");
		}
		if (status.equals("待卸货"))
		{
			// For 待卸货 only one location request is made, and the current tracking setup is kept.
			Global.locationClient.requestLocation();
		}
		if (status.equals("待确认"))
		{
			if (Global.locationClient.isStarted())
			{
				Global.locationClient.stop();
				// isshifengzhong becomes 2 only when a running client was actually stopped.
				SaveData.putString("isshifengzhong", "2");
			}
			SaveData.putString("guijishifousave", "1");
			// 启动轨迹上传线程
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// 开启定时刷新经纬度
					GpsApi.InitLocation(600000);
				}
			}, 3000);
		}
	}
}
