/*
 * Background step that marks grabbed offers as called. doInBack walks the application's
 * grab_singles list and posts each entry's goodsseasid and party id with iscalled Y. It stops at
 * the first reply whose result is success and removes that entry. PublicParameter.isqiandan is
 * false while this runs and is set back to true afterwards, even after an exception. onPostExecute
 * then shows a toast for the outcome.
 */
package com.ixlaria.biz;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ixlaria.AsyncTask.RegistrationAsyncTask;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.entry.Grab_single;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.ToastShow;

import org.json.JSONObject;

public class Phone_asy implements RegistrationAsyncTask.ShowActivty {
	private RegistrationBizImpl biz = new RegistrationBizImpl();
	private Handler handler = null;
	private Context context = null;
	private String msg_error="";

	public Phone_asy(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public String doInBack(Object... param) {
		PublicParameter.isqiandan=false;
		JSONObject js = null;
		String sucess = "error";
		try {
			String[] key = { "goodsseasid", "topartyid","iscalled" }, value;
			String path = "https://api.example/goodstaxiappcs/updateOfferIsCalled";
			String entry ;
			for(int i=0;i<ChApplication.getApplication().grab_singles.size();i++){
				Grab_single single=ChApplication.getApplication().grab_singles.get(i);
				value = new String[] { single.getGoodsseasid(), single.getPartyid(), "Y" };
				entry = biz.getdata(context, null, key, value, path);
			/* 接收数据 */
				if (JSONStrMap.isnotString(entry)) {
					js = new JSONObject(entry);
					sucess = js.getString("result");
					msg_error=js.getString("msg");
					if(sucess.equals("success")){
						// Removing at i and breaking at once keeps the index valid, so at most one
						// entry is removed per run.
						ChApplication.getApplication().grab_singles.remove(i);
						break;
					}
				}
			}
		} catch (Exception e) {
			// 异常捕获
			e.printStackTrace();
		}
		PublicParameter.isqiandan=true;
		return sucess;
	}
 
	@Override
	public void onPostExecute(String result) {
		if (result.equals("success")) {
			ToastShow.show(context,"已通知货主,您抢单的信息");
		} else {
			// msg_error keeps the last msg read, so a failure with no readable reply shows no
			// toast.
			if(!TextUtils.isEmpty(msg_error)){
			ToastShow.show(context,"抢单失败"+msg_error);}
		}
	}

	@Override
	public void submitUi() {
	}

}
