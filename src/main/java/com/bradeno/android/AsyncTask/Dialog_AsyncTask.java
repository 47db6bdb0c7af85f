package com.bradeno.android.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.bradeno.android.baseAdapter.Order_Adapter;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.httpRequest.OKHttpClientUtil;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.entry.OrderFragmentEntry;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Dialog_AsyncTask extends AsyncTask<String, Void, String> {

	private Context context;
	private ArrayList<OrderFragmentEntry> orderdata;
	private int positon;
	private Order_Adapter oAdapter;
	private Handler handler;

	public Dialog_AsyncTask(final Context context, final Order_Adapter orderAdapter, int positon,
			ArrayList<OrderFragmentEntry> orderdata, Handler handler) {
		this.context = context;
		this.positon = positon;
		if (orderdata != null) {
			this.orderdata = orderdata;
		}

		if (orderAdapter != null) {
			this.oAdapter = orderAdapter;
		}

		if (handler != null) {
			this.handler = handler;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		try {

			PublicDialog.can_payCanDialog();
			if (StringTools.isnotString(result)) {
				JSONObject jt = new JSONObject(StringTools.iserrot(result));
				 String rs = jt.getString("result");
				 String msg =jt.getString("msg");
				 if("success".equals(rs)){
					 if(oAdapter != null){
							orderdata.get(positon).setEvaluatestatus("已评价");
							oAdapter.notifyDataSetChanged();
						}
					 
					 if(handler !=null){
							handler.sendEmptyMessage(3);
						}
						Message message = null;
						if (PublicParameter.weipinglunnum - 1 == 0) {
							message = Global.showText.obtainMessage(2);
						} else if (PublicParameter.weipinglunnum - 1 > 99) {
							message = Global.showText.obtainMessage(1, "99+");
						} else if (PublicParameter.weipinglunnum - 1 <= 99 && PublicParameter.weipinglunnum - 1 > 0) {
							int num = PublicParameter.weipinglunnum - 1;
							PublicParameter.weipinglunnum--;
							message = Global.showText.obtainMessage(1, num + "");
						}

						if (message != null) {
							Global.showText.sendMessage(message);
						}
				 }else if(result.equals("authorityFailure")){
					 SaveData.cleanShared(context, "权限失效，请重新登录");
				}
				 ToastShow.show(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	  @Override
      protected String doInBackground(String... params) {
              String path = InterfaceAddress.COMMENT_URL;
              JSONObject paramJSON = new JSONObject();
              String result = null;
          try {
              paramJSON.put("goodstaxitradeid", params[0]);
              paramJSON.put("partyid", params[1]);
              paramJSON.put("topartyid", params[2]);
              paramJSON.put("content", params[3]);
              paramJSON.put("score", params[4]);
              paramJSON.put("app_stoken",SaveData.getString("app_stoken", ""));
              result = OKHttpClientUtil.postHttpClientRequest(path, paramJSON);
      } catch (JSONException e1) {
              e1.printStackTrace();
      } catch (Exception e2) {
              e2.printStackTrace();
      }
          return result;
      }

}
