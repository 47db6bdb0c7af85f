/*
 * Saves a user's name and vehicle details to the server and mirrors a saved value locally. The
 * constructors split the vehicle text into a length and a type. doInBackground posts them with the
 * other fields to the URL passed to execute and returns the server's result field. onPostExecute
 * then shows a toast and, depending on ii, writes values to SaveData, so one instance carries its
 * state from construction through both steps.
 */
package com.bradeno.android.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bradeno.android.core.ChApplication;
import com.bradeno.common.httpRequest.OKHttpClientUtil;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNameAsyncTask extends AsyncTask<String, Void, String> {

	private String partyid;
	private String carplatenumber;
	private String realname;
	private String cardragmass;
	private String carstruct;
	private String carlong;
	private int ii;//控制什么时候赋值
	private Context context;
	private String updatemapname;
	private String updatevalue;
	private String certificatenumber;
	private ChApplication application = ChApplication.getApplication();
	private String res;
	//修改车辆类型
	public UserNameAsyncTask(Context context,String carplatenumber,String carstruct,String realname,String certificatenumber,String partyid,String updatevalue,int ii,String updatemapname,String cardragmass) {
		this.carplatenumber = carplatenumber;
		this.context=context;
		this.certificatenumber = certificatenumber;
		this.partyid = partyid;
		this.ii = ii;
		this.updatemapname=updatemapname;
		this.updatevalue=updatevalue;
		this.cardragmass=cardragmass;
		// When 米 appears after position 0, the text before it becomes the length and the text
		// after it the type, so "3.5米厢式" gives carlong "3.5" and carstruct "厢式"; the type is then
		// cut after the first 下 and, separately, after the first 上, when present.
		if(carstruct.indexOf("米")>0){  //-----车长_车辆类型  //组装车辆类型
			this.carlong = carstruct.substring(0, carstruct.indexOf("米"));
			this.carstruct =carstruct.substring(carstruct.indexOf("米")+1, carstruct.length());
			if (this.carstruct.indexOf("下")!=-1) {
				this.carstruct =this.carstruct.substring(this.carstruct.indexOf("下")+1, this.carstruct.length());
			}
			if (this.carstruct.indexOf("上")!=-1) {
				this.carstruct =this.carstruct.substring(this.carstruct.indexOf("上")+1, this.carstruct.length());
			}
		}else{
			this.carstruct =carstruct; //----车辆类型--如果不包含车长，整个替换成车辆类型
			this.carlong ="";//车辆长度 如果没有则为“”
		}
		// The check uses the original carstruct argument, not the trimmed field, so only an exact
		// match of one of the three names clears the length.
		if (isNotCarLong(carstruct)) {
			this.carlong="";
		}
		this.realname=realname;
	}
	/**
	 * Leaves context null, so onPostExecute shows the toast but stores nothing; it also skips the
	 * 下 and 上 trimming and leaves cardragmass null.
	 */
	public UserNameAsyncTask(String carplatenumber,String carstruct,String realname,String certificatenumber,String partyid) {
		this.carplatenumber = carplatenumber;
		this.certificatenumber = certificatenumber;
		this.partyid = partyid;
		if(carstruct.indexOf("米")>0){  //-----车长_车辆类型  //组装车辆类型
			this.carlong = carstruct.substring(0, carstruct.indexOf("米"));
			this.carstruct =carstruct.substring(carstruct.indexOf("米")+1, carstruct.length());
		}else{
			this.carstruct =carstruct; //----车辆类型--如果不包含车长，整个替换成车辆类型
			this.carlong ="";//车辆长度 如果没有则为“”
		}
		if (isNotCarLong(carstruct)) {
			this.carlong="";
		}
		this.realname=realname;
	}
	
	@Override
	protected void onPostExecute(String result) {
		if("success".equals(result)){
			ToastShow.show("保存成功！");
			if(context!=null){
				// ii selects what is stored: 1 stores realname, 2 stores updatevalue under the key
				// updatemapname, and any other value stores nothing.
				if(ii==1){
					SaveData.putString("realname", this.realname);
				}
				if(ii==2){
					SaveData.putString(updatemapname, updatevalue);
					// The length is also saved under carLength only when the parsed type equals
					// the key name in updatemapname.
					if(carstruct.equals(updatemapname)){
						SaveData.putString("carLength", carlong);
					}
				}
			}
		}else {
			// authorityFailure clears saved data through cleanShared; any other result, including
			// null after an exception or an empty response, shows the failure toast.
			if("authorityFailure".equals(result) && StringTools.isnotString(result)){
				SaveData.cleanShared(context, "权限失效，请重新登录");
			}else{
				ToastShow.show("保存失败！");
			}
		}
	}

	@Override
	protected String doInBackground(String... arg0) {
		// The request URL must be the first argument to execute; this line runs outside the try
		// block.
		String path = arg0[0];
		JSONObject paramJSON=new JSONObject();
		String result = null;
		String strJson;
		try {
			paramJSON.put("partyid", partyid);
			paramJSON.put("carplatenumber", carplatenumber);
			paramJSON.put("carstruct", carstruct);
			paramJSON.put("realname", realname);
			// Three types send a fixed carlong whatever length was parsed; otherwise the length is
			// multiplied by 1000 and truncated to int, so "3.5" is sent as "3500" and an empty
			// length as "".
			if(carstruct.equals("小面")){
				paramJSON.put("carlong","1700");
			}else if(carstruct.equals("中面")){
				paramJSON.put("carlong","2700");
			}else if(carstruct.equals("三轮车")){
				paramJSON.put("carlong","2500");
			}else {
				paramJSON.put("carlong", StringTools.isnotString(carlong)?String.valueOf((int)(Float.parseFloat(carlong)*1000)):"");
			}
			Log.e("carlong - - - -",carlong);
			String card="";
			if(cardragmass==null || ("").equals(cardragmass)){

			}else{
				// Mass is scaled by 1000 and the decimal part is dropped below. For example "1.5"
				// becomes "1500.0" and is sent as "1500". A null cardragmass is sent as "".
				card=String.valueOf(Float.parseFloat(cardragmass)* 1000);
			}
			Log.e("card-- -- ",card);
			paramJSON.put("cardragmass",card.indexOf(".")>0?card.substring(0,card.indexOf(".")):card);
			strJson = OKHttpClientUtil.postHttpClientRequest(path,paramJSON);
			if(StringTools.isnotString(strJson)){
				String nn = StringTools.iserrot(strJson);
				  JSONObject jsonObject = new JSONObject(nn);
				  // result stays null when the response is empty or lacks a result key, because
				  // getString throws and the exception is caught below.
				  result = jsonObject.getString("result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public String getResult(){
		return res;
	}

	/**
	 * Returns true only for the three type names whose length both constructors clear.
	 */
	private Boolean isNotCarLong(String carType){
		if ("面包车".equals(carType) || "三轮车".equals(carType)
				|| "其他".equals(carType)) {
			return true;
		}else{
			return false;
		}
	}
}
