/*
 * Sends a request to claim a goods listing and updates the app when the server accepts it.
 * doInBackground posts the listing id with the saved token and party id, and keeps the id for the
 * UI thread. onPostExecute parses the JSON reply, records a GrabsingleEntry in Global.goodseaidmap
 * keyed by that id, and asks the Main activity to show the claim view. A dialog is shown before
 * the request and dismissed in finally whatever the outcome.
 */
package com.bradeno.android.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bradeno.android.activity.Main;
import com.bradeno.android.baseAdapter.Findfoods_Adapter;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.httpRequest.OKHttpClientUtil;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.device.ActivityManager;
import com.bradeno.manager.entry.FindGoodsEntry;
import com.bradeno.manager.entry.GrabsingleEntry;

import java.util.ArrayList;

import org.json.JSONObject;

public class GrabSingle extends AsyncTask<String, Void, String> {

	/**
	 * Because this field is static, every instance shares the activity of the most recently
	 * constructed task.
	 */
	private static Activity activity;
	private String goodsseasid;
	private ArrayList<FindGoodsEntry> data = null;
	private int postion;
	private Findfoods_Adapter adapter;
	private Main main;

	public GrabSingle(Activity activity, ArrayList<FindGoodsEntry> data, int postion, Findfoods_Adapter adapter) {
		GrabSingle.activity = activity;
		if (data != null) {
			this.data = data;
		}
		// Passing -1 for the position leaves postion at its default of zero.
		if (postion != -1) {
			this.postion = postion;
		}
		if(adapter != null){
			this.adapter = adapter;
		}
		if(ActivityManager.getActivity("Main") != null){
			main = (Main)ActivityManager.getActivity("Main");
		}
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		PublicDialog.showBtnDialog(activity);
	}
	
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			
			if(StringTools.isnotString(result)){
				JSONObject js = new JSONObject(StringTools.iserrot(result));
				String sucess = js.getString("result");
				String msg_error = js.getString("msg");
				// Only a result of exactly success counts; the msg key must also be present,
				// because getString throws when a key is missing, which sends control to the catch
				// block.
				if(sucess.equals("success")){
					/**
					 * 关闭 当前页面。并存储 抢单数 并 开启 定时器
					 */
					GrabsingleEntry entry = new GrabsingleEntry();
					entry.setGoodsseasid(goodsseasid);
					entry.setTopartyid(SaveData.getString("partyid", ""));
					Global.goodseaidmap.put(goodsseasid, entry);
					PublicDialog.can_ActivtyCanDialog();
					// The activity is finished only when no list was given to the constructor.
					if(data == null){
						activity.finish();
					}
					// Main.startRunnable is skipped when Global.isqiang is already true, while
					// showqiangdan is called either way.
					if(!Global.isqiang){
						main.startRunnable();
					}
					main.showqiangdan();
				}else{
					if(!TextUtils.isEmpty(msg_error)){
						ToastShow.show(msg_error);
					}
					
					// An authorityFailure message clears stored data through SaveData.cleanShared,
					// with a prompt to log in again.
					if(msg_error.equals("authorityFailure")){
						SaveData.cleanShared(activity, "权限失效，请重新登录");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			PublicDialog.can_ActivtyCanDialog();
		}

	}

	@Override
	protected String doInBackground(String... params) {
		String reauslt = "";
		try {
			String path = InterfaceAddress.UPDTACALLED;
			JSONObject jt = new JSONObject();
			jt.put("goodsseasid", params[0]);
			jt.put("app_stoken", SaveData.getString("app_stoken", ""));
			// goodsseasid is set here on the worker thread and read in onPostExecute after the
			// task finishes.
			goodsseasid = params[0];
			jt.put("topartyid", SaveData.getString("partyid", ""));
			reauslt = OKHttpClientUtil.postHttpClientRequest(path, jt);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reauslt;
	}
}
