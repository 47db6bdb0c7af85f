/*
 * A background task that, when SaveData holds a non-empty partyid, asks the server for that
 * party's certification state with type SJ. It stores the identity-card, vehicle-licence and
 * status fields back into SaveData.
 */
package com.ixlaria.AsyncTask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixlaria.until.HttpURLConnectionTest;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.SaveData;

import org.json.JSONObject;

public class SearchRz extends AsyncTask<Void, Void, Void> {

	
	@Override
	protected Void doInBackground(Void... params) {
		if (!TextUtils.isEmpty(SaveData.getString("partyid", ""))) {
			shimingrenzheg(SaveData.getString("partyid", ""));
		}
		return null;
	}
	
	// 请求司机认证方法
	public void shimingrenzheg(String partyid) {
		String path = "";
		try {
			JSONObject reng = new JSONObject();
			reng.put("partyid", partyid);
			reng.put("type", "SJ");
			path = "https://api.example/goodstaxiappcs/selectBusinessPermissionByPartyId";
			String reng_entity = HttpURLConnectionTest.getPost(path,reng);
			
			// Only a reply whose result is "success" is used. A missing key or a parse error is
			// caught and logged, leaving the saved values unchanged.
			if (JSONStrMap.isnotString(reng_entity)) {
				String str = JSONStrMap.iserrot(reng_entity);
				JSONObject js = new JSONObject(str);
				String result = js.getString("result");
				if (result.equals("success")) {
					JSONObject mm = js.getJSONObject("data");
					String sfz = mm.getString("个人身份证认证");
					// 缺少该字段时抛出异常，不再保存任何状态
					mm.getString("驾驶证认证");
					String xsz = mm.getString("行驶证认证");
					String status = mm.getString("status");
					// All three values are written only after every field has been read, so the
					// saved state is never partly updated.
					SaveData.putString("sfz",sfz);
					SaveData.putString("xszrenzheng",xsz);
					SaveData.putString("syj_status",status);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
