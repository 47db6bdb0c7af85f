/*
 * Posts a driver's evaluation of an order to the server off the main thread and reports the
 * outcome with a toast. doInBackground expects five strings in the order trade id, party id,
 * target party id, content, score. On success onPostExecute updates the shared pending-comment
 * count in PublicParameter and sends the new badge text to both Global handlers.
 */
package com.ixlaria.biz;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.ixlaria.until.HttpURLConnectionTest;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.ToastShow;
import com.ixlaria.xmpp.domain.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class Dialog_AsyncTask extends AsyncTask<String, Void, String>  {
	
	private Context context;
	
	
	public Dialog_AsyncTask(Context context) {
		super();
		this.context = context;
		
	}

	@Override
	protected void onPostExecute(String result) {
        String res;
		if("success".equals(result)){
            res="评论成功！";
			Message message = null;
			Message message1 = null;
			int num = 0;
			
			// With a count of 1 both handlers get what 2 and no text; above 100 they get "99+";
			// from 2 to 100 the count drops by one, so 5 becomes 4 and "4" is sent with what 1.
			if(PublicParameter.weipinglunnum -1 ==0){
				message = Global.showText.obtainMessage(2);
				message1 = Global.showTex.obtainMessage(2);
			}else if(PublicParameter.weipinglunnum -1 > 99){
				message = Global.showText.obtainMessage(1, "99+");
				message1 = Global.showTex.obtainMessage(1, "99+");
			}else if(PublicParameter.weipinglunnum -1 <=99&&PublicParameter.weipinglunnum -1 > 0){
				 num = PublicParameter.weipinglunnum -1;
				 PublicParameter.weipinglunnum-- ;
				message = Global.showText.obtainMessage(1, num+"");
				message1 = Global.showTex.obtainMessage(1, num+"");

			}
			if (message != null) {
				Global.showText.sendMessage(message);
			}
			if(message1 != null){
				Global.showTex.sendMessage(message1);
				
			}
		}else{
            res="评论失败！";
		}
        ToastShow.show(context,res);
	}

	@Override
	protected String doInBackground(String... params) {
		// A JSONException leaves res null, which onPostExecute treats as failure.
		String res = null;	
		String path = "https://api.example/goodstaxiappcs/insertGoodsTaxiEvaluationByDriver";
		JSONObject paramJSON = new JSONObject();
		try {
			paramJSON.put("goodstaxitradeid", params[0]);
			paramJSON.put("partyid", params[1]);
			paramJSON.put("topartyid", params[2]);
			paramJSON.put("content", params[3]);
			paramJSON.put("score", params[4]);
			String strJson = HttpURLConnectionTest.getPost(path,paramJSON);
			JSONObject object = new JSONObject(strJson);
			res = object.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

	
}
